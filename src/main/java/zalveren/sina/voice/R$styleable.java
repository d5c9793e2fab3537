/*
 * Attribute arrays for two custom views, with index constants giving each attribute's position in
 * its array; for example, roundWidth is index 0 and roundHeight is index 1 of
 * RoundCornerImageView.
 */
package zalveren.sina.voice;

public final class R$styleable
{
  public static final int[] PorterDuffView = { 2130771968 };
  public static final int PorterDuffView_porterduffMode = 0;
  public static final int[] RoundCornerImageView = { 2130771969, 2130771970 };
  public static final int RoundCornerImageView_roundHeight = 1;
  public static final int RoundCornerImageView_roundWidth = 0;
}
