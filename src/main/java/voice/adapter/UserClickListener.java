/*
 * Opens UserSpace for the singer behind a star cell. It passes the Singer as the "user" extra and
 * starts the activity from the holder's context.
 */
package voice.adapter;

import android.content.Intent;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.Singer;
import voice.session.UserSessionManager;

final class UserClickListener implements View.OnClickListener {
    final StarCellHolder holder;
    private final Singer user;

    UserClickListener(StarCellHolder holder, Singer user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // 和自己session中的userId判断，点击自己时不跳转
        if (!UserSessionManager.isLoggedIn() || user.userId != UserSessionManager.getUserId()) {
            Intent intent = new Intent(this.holder.context, UserSpace.class);
            intent.putExtra("user", user);
            this.holder.context.startActivity(intent);
        }

    }
}
