/*
 * Refresh listener that cancels any pending load and starts a FavoriteVoiceListTask for page 1,
 * whose results go to loadHandler, then resets thirdStartNum and sets thirdLoadMode to 3005.
 */
package voice.activity;

import com.almefen.d.tasks.FavoriteVoiceListTask;

import voice.view.OnConfirmListener;

/**
 * Reloads the third list of {@link WorkHome} from the first page.
 */
final class WorkHomeThirdRefreshListener implements OnConfirmListener {
    final WorkHome home;
    WorkHomeThirdRefreshListener(WorkHome home) { this.home = home; }

    @Override
    public final void onConfirm() {
        home.cancelPendingLoad();
        // Start number 1 is passed directly, and thirdStartNum is reset only after the task has
        // been started.
        home.thirdTask = new FavoriteVoiceListTask(home.loadHandler, String.valueOf(home.userAccount.userId), 1);
        home.thirdTask.execute(new Void[]{});
        WorkHome.resetThirdStartNum(home);
        home.thirdLoadMode = 3005;
    }
}
