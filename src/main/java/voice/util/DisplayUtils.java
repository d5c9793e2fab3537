/*
 * Converts dip to pixels with a fixed factor instead of reading the screen density.
 */
package voice.util;

public final class DisplayUtils {
    /**
     * 按固定比例 16 从dip转换到px单位
     */
    public static int dipToPx(float dpValue) {
        final float scale = 16.0F;
        // Adding 0.5 before truncating rounds to nearest: 0.04 dip gives 0.64 + 0.5 = 1.14, so 1
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}
