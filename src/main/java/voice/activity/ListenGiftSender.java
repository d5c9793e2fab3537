package voice.activity;

import com.almefen.d.tasks.FollowedVoiceListTask;

import voice.view.OnConfirmListener;

/**
 * Reloads the second list of {@link WorkHome} from the first page.
 */
final class ListenGiftSender implements OnConfirmListener {
    final WorkHome listen;
    ListenGiftSender(WorkHome listen) { this.listen = listen; }

    @Override
    public final void onConfirm() {
        listen.cancelPendingLoad();
        // Start number 1 asks for the first page. Mode 3005 below marks this load as a reload of
        // the second list.
        listen.secondTask = new FollowedVoiceListTask(listen.loadHandler, String.valueOf(listen.userAccount.userId), 1);
        listen.secondTask.execute(new Void[]{});
        WorkHome.resetSecondStartNum(listen);
        listen.secondLoadMode = 3005;
    }
}
