/*
 * Holds a log tag and priority level, with static helpers that write a message or test loggability
 * for that pair through android.util.Log.
 */
package unnamed;

import android.util.Log;

/**
 * 日志配置.
 */
final class LogConfig {

    /**
     * 标签.
     */
    String tag;

    /**
     * 级别.
     */
    int level;

    static void println(final LogConfig config, final String message) {
        Log.println(config.level, config.tag, message);
    }

    static boolean isLoggable(final LogConfig config) {
        return Log.isLoggable(config.tag, config.level);
    }

}
