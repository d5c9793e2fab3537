/*
 * Empties both bitmap caches of the owning ImageLoader; ImageLoader reposts this task ten seconds
 * after each displayImage call.
 */
package voice.util;

final class ClearCacheTask implements Runnable {
    final ImageLoader owner;

    ClearCacheTask(ImageLoader imageloader) {
        owner = imageloader;
    }

    @Override
    public final void run() {
        owner.memoryCache.clear();
        owner.softCache.clear();
    }
}
