package voice.activity;

import com.almefen.d.tasks.FollowedVoiceListTask;

import voice.view.OnStopListener;

/**
 * Loads the next page of the second list of {@link WorkHome}, up to start number 100.
 */
final class ListenGiftRepeatSender implements OnStopListener {
    final WorkHome listen;
    ListenGiftRepeatSender(WorkHome listen) { this.listen = listen; }

    @Override
    public final void onStop() {
        listen.cancelPendingLoad();
        // Once the start number passes 100, no page is requested and the second list's refresh
        // view completes instead.
        if (listen.secondStartNum > 100) {
            WorkHome.showNoMoreData(listen);
            listen.secondRefresh.disableLoadMore();
        } else {
            listen.secondTask = new FollowedVoiceListTask(listen.loadHandler, String.valueOf(listen.userAccount.userId), listen.secondStartNum);
            listen.secondTask.execute(new Void[]{});
            // Mode 3006 marks a next-page load.
            listen.secondLoadMode = 3006;
        }
    }
}
