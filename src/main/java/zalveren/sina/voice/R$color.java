package zalveren.sina.voice;

/**
 * Holds the ids of the color resources, with type byte 0x07. An id only names a color entry; it is
 * not a color value. Pass it to a color lookup rather than straight to a paint or view call that
 * expects an ARGB int. The fields are sorted by name, but the entry indexes follow a different
 * order. For example, transparent is entry 0 (0x7f070000), white is entry 12 (0x7f07000c) and
 * black is entry 14 (0x7f07000e). So two fields next to each other here do not have adjacent ids.
 * Never work out one id from another by adding an offset. The highest entry,
 * mm_style_two_btn_text, is 0x32, which is 50. Ids are compile-time constants, so code that uses
 * them has the numbers copied in. Classes that use them must be rebuilt whenever the resources
 * change. For the same reason, do not store these numbers outside the app, for example in saved
 * state or preferences. A later build can give the same name a different index.
 */
public  final class R$color
{

    /**
     * <p>
     * Constant Value: 2131165212 (0x7f07001c)
     * </p>
     */
    public final static int bg_dark_gray = 2131165212;

    /**
     * <p>
     * Constant Value: 2131165211 (0x7f07001b)
     * </p>
     */
    public final static int bg_gray = 2131165211;

    /**
     * <p>
     * Constant Value: 2131165213 (0x7f07001d)
     * </p>
     */
    public final static int bg_list_selected = 2131165213;

    /**
     * <p>
     * Constant Value: 2131165198 (0x7f07000e)
     * </p>
     */
    public final static int black = 2131165198;

    /**
     * <p>
     * Constant Value: 2131165200 (0x7f070010)
     * </p>
     */
    public final static int blue = 2131165200;

    /**
     * <p>
     * Constant Value: 2131165206 (0x7f070016)
     * </p>
     */
    public final static int cdcdcd = 2131165206;

    /**
     * <p>
     * Constant Value: 2131165215 (0x7f07001f)
     * </p>
     */
    public final static int chart_text_gray = 2131165215;

    /**
     * <p>
     * Constant Value: 2131165214 (0x7f07001e)
     * </p>
     */
    public final static int chart_text_orange = 2131165214;

    /**
     * <p>
     * Constant Value: 2131165199 (0x7f07000f)
     * </p>
     */
    public final static int commons_btn_font_text_color = 2131165199;

    /**
     * <p>
     * Constant Value: 2131165191 (0x7f070007)
     * </p>
     */
    public final static int dark_slate_gray = 2131165191;

    /**
     * <p>
     * Constant Value: 2131165186 (0x7f070002)
     * </p>
     */
    public final static int dialog_title_blue = 2131165186;

    /**
     * <p>
     * Constant Value: 2131165192 (0x7f070008)
     * </p>
     */
    public final static int gray_1 = 2131165192;

    /**
     * <p>
     * Constant Value: 2131165193 (0x7f070009)
     * </p>
     */
    public final static int gray_2 = 2131165193;

    /**
     * <p>
     * Constant Value: 2131165194 (0x7f07000a)
     * </p>
     */
    public final static int gray_3 = 2131165194;

    /**
     * <p>
     * Constant Value: 2131165195 (0x7f07000b)
     * </p>
     */
    public final static int gray_stroke = 2131165195;

    /**
     * <p>
     * Constant Value: 2131165201 (0x7f070011)
     * </p>
     */
    public final static int grey = 2131165201;

    /**
     * <p>
     * Constant Value: 2131165210 (0x7f07001a)
     * </p>
     */
    public final static int header_text_normal = 2131165210;

    /**
     * <p>
     * Constant Value: 2131165209 (0x7f070019)
     * </p>
     */
    public final static int header_text_select = 2131165209;

    /**
     * <p>
     * Constant Value: 2131165217 (0x7f070021)
     * </p>
     */
    public final static int ktv_search = 2131165217;

    /**
     * <p>
     * Constant Value: 2131165216 (0x7f070020)
     * </p>
     */
    public final static int ktv_song_state = 2131165216;

    /**
     * <p>
     * Constant Value: 2131165204 (0x7f070014)
     * </p>
     */
    public final static int lightransparent = 2131165204;

    /**
     * <p>
     * Constant Value: 2131165225 (0x7f070029)
     * </p>
     */
    public final static int mm_actbtn_text = 2131165225;

    /**
     * <p>
     * Constant Value: 2131165226 (0x7f07002a)
     * </p>
     */
    public final static int mm_btn_text = 2131165226;

    /**
     * <p>
     * Constant Value: 2131165227 (0x7f07002b)
     * </p>
     */
    public final static int mm_choice_text_color = 2131165227;

    /**
     * <p>
     * Constant Value: 2131165228 (0x7f07002c)
     * </p>
     */
    public final static int mm_hyper_text = 2131165228;

    /**
     * <p>
     * Constant Value: 2131165229 (0x7f07002d)
     * </p>
     */
    public final static int mm_list_textcolor_one = 2131165229;

    /**
     * <p>
     * Constant Value: 2131165230 (0x7f07002e)
     * </p>
     */
    public final static int mm_list_textcolor_time = 2131165230;

    /**
     * <p>
     * Constant Value: 2131165231 (0x7f07002f)
     * </p>
     */
    public final static int mm_pref_summary = 2131165231;

    /**
     * <p>
     * Constant Value: 2131165232 (0x7f070030)
     * </p>
     */
    public final static int mm_pref_title = 2131165232;

    /**
     * <p>
     * Constant Value: 2131165233 (0x7f070031)
     * </p>
     */
    public final static int mm_style_one_btn_text = 2131165233;

    /**
     * <p>
     * Constant Value: 2131165234 (0x7f070032)
     * </p>
     */
    public final static int mm_style_two_btn_text = 2131165234;

    /**
     * <p>
     * Constant Value: 2131165205 (0x7f070015)
     * </p>
     */
    public final static int navpage = 2131165205;

    /**
     * <p>
     * Constant Value: 2131165223 (0x7f070027)
     * </p>
     */
    public final static int qihoo_line_down = 2131165223;

    /**
     * <p>
     * Constant Value: 2131165224 (0x7f070028)
     * </p>
     */
    public final static int qihoo_line_left = 2131165224;

    /**
     * <p>
     * Constant Value: 2131165221 (0x7f070025)
     * </p>
     */
    public final static int qihoo_text_content = 2131165221;

    /**
     * <p>
     * Constant Value: 2131165222 (0x7f070026)
     * </p>
     */
    public final static int qihoo_text_loading_content = 2131165222;

    /**
     * <p>
     * Constant Value: 2131165220 (0x7f070024)
     * </p>
     */
    public final static int qihoo_text_title = 2131165220;

    /**
     * <p>
     * Constant Value: 2131165219 (0x7f070023)
     * </p>
     */
    public final static int qihoo_transparent = 2131165219;

    /**
     * <p>
     * Constant Value: 2131165218 (0x7f070022)
     * </p>
     */
    public final static int qihoo_white = 2131165218;

    /**
     * <p>
     * Constant Value: 2131165197 (0x7f07000d)
     * </p>
     */
    public final static int red = 2131165197;

    /**
     * <p>
     * Constant Value: 2131165203 (0x7f070013)
     * </p>
     */
    public final static int semitransparent = 2131165203;

    /**
     * <p>
     * Constant Value: 2131165185 (0x7f070001)
     * </p>
     */
    public final static int text_num_gray = 2131165185;

    /**
     * <p>
     * Constant Value: 2131165187 (0x7f070003)
     * </p>
     */
    public final static int title_level_1 = 2131165187;

    /**
     * <p>
     * Constant Value: 2131165188 (0x7f070004)
     * </p>
     */
    public final static int title_level_1_1 = 2131165188;

    /**
     * <p>
     * Constant Value: 2131165189 (0x7f070005)
     * </p>
     */
    public final static int title_level_2 = 2131165189;

    /**
     * <p>
     * Constant Value: 2131165190 (0x7f070006)
     * </p>
     */
    public final static int title_level_3 = 2131165190;

    /**
     * <p>
     * Constant Value: 2131165202 (0x7f070012)
     * </p>
     */
    public final static int toasterro = 2131165202;

    /**
     * <p>
     * Constant Value: 2131165184 (0x7f070000)
     * </p>
     */
    public final static int transparent = 2131165184;

    /**
     * <p>
     * Constant Value: 2131165207 (0x7f070017)
     * </p>
     */
    public final static int user_item_normal = 2131165207;

    /**
     * <p>
     * Constant Value: 2131165208 (0x7f070018)
     * </p>
     */
    public final static int user_item_select = 2131165208;

    /**
     * <p>
     * Constant Value: 2131165196 (0x7f07000c)
     * </p>
     */
    public final static int white = 2131165196;

    /**
     * Every member is static, so instances carry no state.
     */
    public R$color()
    {
      
    }
  }
