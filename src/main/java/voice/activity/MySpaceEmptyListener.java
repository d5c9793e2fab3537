/*
 * Click listener for a MySpace view whose onClick takes no action.
 */
package voice.activity;

import android.view.View;

final class MySpaceEmptyListener implements android.view.View.OnClickListener {

    final MySpace space;

    MySpaceEmptyListener(MySpace myspace)
    {
        space = myspace;
    }

    public final void onClick(View view)
    {
    }
}
