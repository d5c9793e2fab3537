/*
 * Item click listener for the Msg list that takes the WorkComment at the clicked position from the
 * adapter and passes it to Msg.openComment.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.WorkComment;

final class MsgItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final Msg msg;

    MsgItemClickListener(Msg msg1)
    {
        msg = msg1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        WorkComment workcomment = (WorkComment)adapterview.getItemAtPosition(i);
        Msg.openComment(msg, workcomment);
    }
}
