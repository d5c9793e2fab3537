/*
 * Runs the local list's media scan on its own thread instead of the caller's.
 */
package voice.activity;

final class KTVLocalListScanThread extends Thread
{
    final KTVLocalList list;

    KTVLocalListScanThread(KTVLocalList list)
    {
        this.list = list;
    }
    
    @Override
    public final void run()
    {
        list.startMediaScan();
    }
}
