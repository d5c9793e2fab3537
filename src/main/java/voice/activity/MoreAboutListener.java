/*
 * Click listener on the More screen that starts the About activity, using the More activity as
 * context.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

final class MoreAboutListener implements android.view.View.OnClickListener {

    final More more;

    MoreAboutListener(More more)
    {
        this.more = more;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(more, About.class);
        more.startActivity(intent);
    }
}
