/*
 * Opens the UserSpace screen for a given user when a head photo is tapped, passing the user as the
 * serializable "user" extra. A null user does nothing, and a logged-in user tapping their own
 * photo does nothing either. Taps while logged out open the screen for any non-null user.
 */
package voice.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.Singer;
import voice.global.AppLog;
import voice.session.UserSessionManager;

public final class UserHeadPhotoListener implements View.OnClickListener {
    private Context context;
    private Singer user;

    public UserHeadPhotoListener(Context context, Singer user) {
        this.context = context;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        boolean logined = UserSessionManager.isLoggedIn();
        if (user != null && (!logined || user.userId != UserSessionManager.getUserId())) {
            AppLog.info("DemoApp", "UserHeadPhotoListener singer--" + user.toString());
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            Intent intent = new Intent();
            intent.setClass(context, UserSpace.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

}
