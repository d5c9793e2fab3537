/*
 * Cancels the list's load task and then finishes the work list screen.
 */
package voice.activity;

import android.view.View;

final class WorkListBackClickListener implements
        android.view.View.OnClickListener {

    final KTVWorkList list;

    WorkListBackClickListener(KTVWorkList list) {
        super();
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.cancelLoadTask();
        list.finish();
    }
}
