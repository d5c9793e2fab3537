/*
 * Runnable that hands its stored path to the shared FileUtil instance's clearCache when run.
 */
package voice.util;

final class CacheClearTask implements Runnable {
    private final String filePath;

    CacheClearTask(String file) {
        this.filePath = file;
    }

    @Override
    public final void run() {
        FileUtil.getInstance().clearCache(this.filePath);
    }
}
