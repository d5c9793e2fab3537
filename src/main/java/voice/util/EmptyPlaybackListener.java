package voice.util;

import com.almefen.net.DownloadListener2;
import com.almefen.net.HttpRequest2;

/**
 * DownloadListener2 whose callbacks all do nothing; the EntityCache is only stored.
 */
final class EmptyPlaybackListener implements DownloadListener2
{
    final EntityCache owner;

    EmptyPlaybackListener(EntityCache entitycache)
    {
        owner = entitycache;
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onProgress(long l)
    {
    }

    @Override
    public final void onRequest(HttpRequest2 httprequest2)
    {
    }

    @Override
    public final void onFinish(boolean flag)
    {
    }
}
