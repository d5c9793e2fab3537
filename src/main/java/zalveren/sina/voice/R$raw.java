package zalveren.sina.voice;

/**
 * Holds the ids of the raw resources, with type byte 0x05. emoji2pos is 0x7f050000 and emojipat is
 * 0x7f050001.
 */
public  final class R$raw
{

    /**
     * <p>
     * Constant Value: 2131034112 (0x7f050000)
     * </p>
     */
    public final static int emoji2pos = 2131034112;

    /**
     * <p>
     * Constant Value: 2131034113 (0x7f050001)
     * </p>
     */
    public final static int emojipat = 2131034113;

    /**
     * Every member is static, so instances carry no state.
     */
    public R$raw()
    {
      
    }
  }
