package zalveren.sina.voice;

/**
 * Holds the ids of the array resources, all with type byte 0x06. The fields are listed by name,
 * not by id. set_head_sel is entry 0 (0x7f060000), while UMageList, listed first, is entry 4.
 */
public  final class R$array
{

    /**
     * <p>
     * Constant Value: 2131099652 (0x7f060004)
     * </p>
     */
    public final static int UMageList = 2131099652;

    /**
     * <p>
     * Constant Value: 2131099653 (0x7f060005)
     * </p>
     */
    public final static int UMgenderList = 2131099653;

    /**
     * <p>
     * Constant Value: 2131099650 (0x7f060002)
     * </p>
     */
    public final static int listen_photo_edit = 2131099650;

    /**
     * <p>
     * Constant Value: 2131099648 (0x7f060000)
     * </p>
     */
    public final static int set_head_sel = 2131099648;

    /**
     * <p>
     * Constant Value: 2131099651 (0x7f060003)
     * </p>
     */
    public final static int sex_item = 2131099651;

    /**
     * <p>
     * Constant Value: 2131099649 (0x7f060001)
     * </p>
     */
    public final static int share_wx_item = 2131099649;

    /**
     * Every member is static, so instances carry no state.
     */
    public R$array()
    {
      
    }
  }
