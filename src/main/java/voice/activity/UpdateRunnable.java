package voice.activity;

/**
 * Calls WorkListen2.initData for the owner on whichever thread runs this.
 */
final class UpdateRunnable implements Runnable {
    final WorkListen2 owner;

    UpdateRunnable(WorkListen2 listen) {
        owner = listen;
    }

    @Override
    public void run() {
        WorkListen2.initData(owner);
    }
}
