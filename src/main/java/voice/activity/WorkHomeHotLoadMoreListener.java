package voice.activity;

import com.almefen.d.tasks.VoiceTimelineTask;

import voice.view.OnStopListener;

/**
 * Loads the next page of the first list of {@link WorkHome}, up to start number 100.
 */
final class WorkHomeHotLoadMoreListener implements OnStopListener {
    final WorkHome home;
    WorkHomeHotLoadMoreListener(WorkHome home) { this.home = home; }

    @Override
    public final void onStop() {
        home.cancelPendingLoad();
        // Once the start number passes 100, no page is requested and the refresh view is told
        // loading is complete.
        if (home.hotStartNum > 100) {
            WorkHome.showNoMoreData(home);
            home.hotRefresh.disableLoadMore();
        } else {
            home.hotTask = new VoiceTimelineTask(home.loadHandler, String.valueOf(home.userAccount.userId), home.hotStartNum);
            home.hotTask.execute(new Void[]{});
            // Mode 3006 marks a next-page load.
            home.hotLoadMode = 3006;
        }
    }
}
