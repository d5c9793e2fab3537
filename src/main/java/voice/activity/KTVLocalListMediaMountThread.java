/*
 * Background thread started after storage is mounted. It sets the list's static scanning flag and
 * then runs the media scan off the UI thread.
 */
package voice.activity;

final class KTVLocalListMediaMountThread extends Thread
{
    final KTVLocalListMediaReceiver receiver;

    KTVLocalListMediaMountThread(KTVLocalListMediaReceiver receiver)
    {
        this.receiver = receiver;
    }
    
    @Override
    public final void run()
    {
        KTVLocalList.scanning = true;
        receiver.list.startMediaScan();
    }
}
