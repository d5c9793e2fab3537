/*
 * Refresh listener that cancels any pending load and starts a VoiceTimelineTask for page 1, whose
 * results go to loadHandler. It then resets hotStartNum so a later load-more begins from the reset
 * start, and sets hotLoadMode to 3005.
 */
package voice.activity;

import com.almefen.d.tasks.VoiceTimelineTask;

import voice.view.OnConfirmListener;

/**
 * Reloads the first list of {@link WorkHome} from the first page.
 */
final class WorkHomeHotRefreshListener implements OnConfirmListener {
    final WorkHome home;
    WorkHomeHotRefreshListener(WorkHome home) { this.home = home; }

    @Override
    public final void onConfirm() {
        home.cancelPendingLoad();
        home.hotTask = new VoiceTimelineTask(home.loadHandler, String.valueOf(home.userAccount.userId), 1);
        home.hotTask.execute(new Void[]{});
        WorkHome.resetHotStartNum(home);
        home.hotLoadMode = 3005;
    }
}
