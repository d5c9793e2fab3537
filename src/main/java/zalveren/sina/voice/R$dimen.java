package zalveren.sina.voice;

/**
 * Holds the ids of the dimension resources, with type byte 0x08. Like the color ids, these name an
 * entry and are not a size in pixels. Resolve them through a dimension lookup. Name order and id
 * order differ here too. LargeTextSize is entry 0 (0x7f080000), BasicTextSize is entry 1, and
 * qihoo_activity_vertical_margin is entry 0x0c, giving 13 entries.
 */
public  final class R$dimen
{

    /**
     * <p>
     * Constant Value: 2131230721 (0x7f080001)
     * </p>
     */
    public final static int BasicTextSize = 2131230721;

    /**
     * <p>
     * Constant Value: 2131230727 (0x7f080007)
     * </p>
     */
    public final static int ChattingContentMinHeight = 2131230727;

    /**
     * <p>
     * Constant Value: 2131230726 (0x7f080006)
     * </p>
     */
    public final static int ChattingTextSize = 2131230726;

    /**
     * <p>
     * Constant Value: 2131230729 (0x7f080009)
     * </p>
     */
    public final static int ConversationItemHeight = 2131230729;

    /**
     * <p>
     * Constant Value: 2131230730 (0x7f08000a)
     * </p>
     */
    public final static int LargeAvatarSize = 2131230730;

    /**
     * <p>
     * Constant Value: 2131230720 (0x7f080000)
     * </p>
     */
    public final static int LargeTextSize = 2131230720;

    /**
     * <p>
     * Constant Value: 2131230725 (0x7f080005)
     * </p>
     */
    public final static int LargestTextSize = 2131230725;

    /**
     * <p>
     * Constant Value: 2131230728 (0x7f080008)
     * </p>
     */
    public final static int PreferenceItemHeight = 2131230728;

    /**
     * <p>
     * Constant Value: 2131230723 (0x7f080003)
     * </p>
     */
    public final static int SmallTextSize = 2131230723;

    /**
     * <p>
     * Constant Value: 2131230724 (0x7f080004)
     * </p>
     */
    public final static int SmallerTextSize = 2131230724;

    /**
     * <p>
     * Constant Value: 2131230722 (0x7f080002)
     * </p>
     */
    public final static int TitleTextSize = 2131230722;

    /**
     * <p>
     * Constant Value: 2131230731 (0x7f08000b)
     * </p>
     */
    public final static int qihoo_activity_horizontal_margin = 2131230731;

    /**
     * <p>
     * Constant Value: 2131230732 (0x7f08000c)
     * </p>
     */
    public final static int qihoo_activity_vertical_margin = 2131230732;

    /**
     * Every member is static, so instances carry no state.
     */
    public R$dimen()
    {
      
    }
  }
