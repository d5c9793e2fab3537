/*
 * Finish listener that starts the next comment fetch for the Msg screen only when needLoad is set.
 * It clears needLoad first, so a second finish before the handler responds starts no duplicate
 * task.
 */
package voice.activity;

import com.almefen.net.task.CommentListTask;
import voice.view.OnFinishListener;

final class MsgLoadListener implements OnFinishListener {
    final Msg msg;

    MsgLoadListener(Msg msg1) {
        msg = msg1;
    }

    @Override
    public final void onFinish()
    {
        if(msg.needLoad)
        {
            msg.needLoad = false;
            Msg.markNoMore(msg);
            msg.cancelFetch();
            msg.fetchTask = new CommentListTask(msg.handler, (new StringBuilder()).append(msg.user.userId).toString(), msg.lastId, (byte)0);
            msg.fetchTask.execute(new Void[0]);
        }
    }
}
