package zalveren.sina.voice;

/**
 * Holds the ids of the animation resources. Each id packs three fields as 0xPPTTEEEE: the package
 * (0x7f, the app's own), the resource type (0x04 for every entry here) and the entry index. For
 * example, cover_show is 2130968576, which is 0x7f040000: package 0x7f, type 4, entry 0. The last
 * id, spacetab_down, is entry 0x10, so this class holds 17 entries. Each field is a compile-time
 * constant, so code that uses it has the number copied in. After the resources change, every class
 * that uses these ids must be rebuilt, or it will keep the old numbers.
 */
public  final class R$anim
{

    /**
     * <p>
     * Constant Value: 2130968576 (0x7f040000)
     * </p>
     */
    public final static int cover_show = 2130968576;

    /**
     * <p>
     * Constant Value: 2130968577 (0x7f040001)
     * </p>
     */
    public final static int coverheader_down = 2130968577;

    /**
     * <p>
     * Constant Value: 2130968578 (0x7f040002)
     * </p>
     */
    public final static int coverheader_up = 2130968578;

    /**
     * <p>
     * Constant Value: 2130968579 (0x7f040003)
     * </p>
     */
    public final static int cycle = 2130968579;

    /**
     * <p>
     * Constant Value: 2130968580 (0x7f040004)
     * </p>
     */
    public final static int player_hide_bottom = 2130968580;

    /**
     * <p>
     * Constant Value: 2130968581 (0x7f040005)
     * </p>
     */
    public final static int player_show_bottom = 2130968581;

    /**
     * <p>
     * Constant Value: 2130968582 (0x7f040006)
     * </p>
     */
    public final static int pop_in = 2130968582;

    /**
     * <p>
     * Constant Value: 2130968583 (0x7f040007)
     * </p>
     */
    public final static int pop_out = 2130968583;

    /**
     * <p>
     * Constant Value: 2130968584 (0x7f040008)
     * </p>
     */
    public final static int popup_enter = 2130968584;

    /**
     * <p>
     * Constant Value: 2130968585 (0x7f040009)
     * </p>
     */
    public final static int popup_exit = 2130968585;

    /**
     * <p>
     * Constant Value: 2130968586 (0x7f04000a)
     * </p>
     */
    public final static int push_top_in = 2130968586;

    /**
     * <p>
     * Constant Value: 2130968587 (0x7f04000b)
     * </p>
     */
    public final static int push_top_out = 2130968587;

    /**
     * <p>
     * Constant Value: 2130968588 (0x7f04000c)
     * </p>
     */
    public final static int push_up_in = 2130968588;

    /**
     * <p>
     * Constant Value: 2130968589 (0x7f04000d)
     * </p>
     */
    public final static int qihoo_show_in = 2130968589;

    /**
     * <p>
     * Constant Value: 2130968590 (0x7f04000e)
     * </p>
     */
    public final static int qihoo_show_out = 2130968590;

    /**
     * <p>
     * Constant Value: 2130968591 (0x7f04000f)
     * </p>
     */
    public final static int shake = 2130968591;

    /**
     * <p>
     * Constant Value: 2130968592 (0x7f040010)
     * </p>
     */
    public final static int spacetab_down = 2130968592;

    /**
     * Every member is static, so an instance carries no state and nothing needs to create one.
     */
    public R$anim()
    {
      
    }
  }
