package zalveren.sina.voice;

/**
 * Holds the ids of the attribute resources, with type byte 0x01. roundWidth is entry 1 and
 * roundHeight is entry 2.
 */
public  final class R$attr
{

    /**
     * <p>
     * Constant Value: 2130771968 (0x7f010000)
     * </p>
     */
    public final static int porterduffMode = 2130771968;

    /**
     * <p>
     * Constant Value: 2130771970 (0x7f010002)
     * </p>
     */
    public final static int roundHeight = 2130771970;

    /**
     * <p>
     * Constant Value: 2130771969 (0x7f010001)
     * </p>
     */
    public final static int roundWidth = 2130771969;

    /**
     * Every member is static, so instances carry no state.
     */
    public R$attr()
    {
      
    }
  }
