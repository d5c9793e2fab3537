package voice.activity;

import com.almefen.d.tasks.FollowedVoiceListTask;

import voice.view.OnConfirmListener;

/**
 * Reloads the second list of {@link WorkHome} from the first page.
 */
final class WorkHomeSecondRefreshListener implements OnConfirmListener {
    final WorkHome home;
    WorkHomeSecondRefreshListener(WorkHome home) { this.home = home; }

    @Override
    public final void onConfirm() {
        home.cancelPendingLoad();
        // Start number 1 asks for the first page. Mode 3005 below marks this load as a reload of
        // the second list.
        home.secondTask = new FollowedVoiceListTask(home.loadHandler, String.valueOf(home.userAccount.userId), 1);
        home.secondTask.execute(new Void[]{});
        WorkHome.resetSecondStartNum(home);
        home.secondLoadMode = 3005;
    }
}
