/*
 * Click listener that, for a logged-in user, shows a dialog of photo choices for MySpace, handled
 * by HeadCoverPhotoDialogListener.
 */
package voice.activity;

import android.app.AlertDialog;
import android.view.View;

import voice.session.UserSessionManager;

final class MySpaceAvatarListener implements android.view.View.OnClickListener {

    final MySpace space;

    MySpaceAvatarListener(MySpace myspace)
    {
        space = myspace;
    }

    public final void onClick(View view)
    {
        if(!UserSessionManager.isLoggedIn())
            return;
        String as[] = {
            "\u62cd\u6444\u65b0\u7167\u7247", "\u9009\u62e9\u624b\u673a\u4e2d\u7167\u7247", "\u7f16\u8f91\u5df2\u4e0a\u4f20\u7167\u7247"
        };
        String as1[] = as;
        // With no cover photos (null or empty list) the dialog offers only the first two choices
        // and drops the third; otherwise all three appear, so item indexes 0 and 1 mean the same
        // in both lists.
        if(space.coverPhotos == null || space.coverPhotos.isEmpty())
            as1 = new String[] {
                "\u62cd\u6444\u65b0\u7167\u7247", "\u9009\u62e9\u624b\u673a\u4e2d\u7167\u7247"
            };
        (new AlertDialog.Builder(space.currentActivity)).setTitle(space.getString(2131296358)).setItems(as1, new HeadCoverPhotoDialogListener(this)).create().show();
    }
}
