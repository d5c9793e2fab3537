/*
 * Download listener whose failure, length, cancel-check and finish callbacks all do nothing, so a
 * download given it runs without reporting progress or result. The EntityCache it holds is not
 * read inside this class.
 */
package voice.util;

import com.almefen.http.DownloadListener2;
import com.almefen.http.HttpRequest2;

final class EmptyPlaybackListener implements DownloadListener2
{
    final EntityCache owner;

    EmptyPlaybackListener(EntityCache entitycache)
    {
        owner = entitycache;
    }

    @Override
    public final void onFailed()
    {
    }

    @Override
    public final void onContentLength(long l)
    {
    }

    @Override
    public final void checkCancel(HttpRequest2 httprequest2)
    {
    }

    @Override
    public final void onFinished(boolean flag)
    {
    }
}
