package voice.activity;

import com.almefen.d.tasks.FollowedVoiceListTask;

import voice.view.OnStopListener;

/**
 * Loads the next page of the second list of {@link WorkHome}, up to start number 100.
 */
final class WorkHomeSecondLoadMoreListener implements OnStopListener {
    final WorkHome home;
    WorkHomeSecondLoadMoreListener(WorkHome home) { this.home = home; }

    @Override
    public final void onStop() {
        home.cancelPendingLoad();
        // Once the start number passes 100, no page is requested and the second list's refresh
        // view completes instead.
        if (home.secondStartNum > 100) {
            WorkHome.showNoMoreData(home);
            home.secondRefresh.disableLoadMore();
        } else {
            home.secondTask = new FollowedVoiceListTask(home.loadHandler, String.valueOf(home.userAccount.userId), home.secondStartNum);
            home.secondTask.execute(new Void[]{});
            // Mode 3006 marks a next-page load.
            home.secondLoadMode = 3006;
        }
    }
}
