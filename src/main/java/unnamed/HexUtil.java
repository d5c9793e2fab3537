/*
 * Converts bytes to lowercase hex, two characters per byte, and returns null for a null array.
 */
package unnamed;

public final class HexUtil
{
  public static String toHex(byte[] bytes)
  {
    if (bytes != null)
    {
      StringBuilder builder = new StringBuilder(bytes.length * 2);
      for (int i = 0; i < bytes.length; i++)
      {
        // Masking after the shift keeps negative bytes within 0..15, so -1 (0xFF) gives "ff".
        builder.append("0123456789abcdef".charAt(bytes[i] >> 4 & 0xF));
        builder.append("0123456789abcdef".charAt(bytes[i] & 0xF));
      }
      return builder.toString();
    }
    return null;
  }
}
