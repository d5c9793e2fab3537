package zalveren.sina.voice;

public  final class R$layout
{

    /**
     * <p>
     * Constant Value: 2130903040 (0x7f030000)
     * </p>
     */
    public final static int ac_about = 2130903040;

    /**
     * <p>
     * Constant Value: 2130903041 (0x7f030001)
     * </p>
     */
    public final static int ac_account_set = 2130903041;

    /**
     * <p>
     * Constant Value: 2130903042 (0x7f030002)
     * </p>
     */
    public final static int ac_achievement = 2130903042;

    /**
     * <p>
     * Constant Value: 2130903043 (0x7f030003)
     * </p>
     */
    public final static int ac_agreement = 2130903043;

    /**
     * <p>
     * Constant Value: 2130903044 (0x7f030004)
     * </p>
     */
    public final static int ac_atperson = 2130903044;

    /**
     * <p>
     * Constant Value: 2130903045 (0x7f030005)
     * </p>
     */
    public final static int ac_browse = 2130903045;

    /**
     * <p>
     * Constant Value: 2130903046 (0x7f030006)
     * </p>
     */
    public final static int ac_chart = 2130903046;

    /**
     * <p>
     * Constant Value: 2130903047 (0x7f030007)
     * </p>
     */
    public final static int ac_chart_content = 2130903047;

    /**
     * <p>
     * Constant Value: 2130903048 (0x7f030008)
     * </p>
     */
    public final static int ac_designation = 2130903048;

    /**
     * <p>
     * Constant Value: 2130903049 (0x7f030009)
     * </p>
     */
    public final static int ac_exchange = 2130903049;

    /**
     * <p>
     * Constant Value: 2130903050 (0x7f03000a)
     * </p>
     */
    public final static int ac_favorites = 2130903050;

    /**
     * <p>
     * Constant Value: 2130903051 (0x7f03000b)
     * </p>
     */
    public final static int ac_follows = 2130903051;

    /**
     * <p>
     * Constant Value: 2130903052 (0x7f03000c)
     * </p>
     */
    public final static int ac_gallery = 2130903052;

    /**
     * <p>
     * Constant Value: 2130903053 (0x7f03000d)
     * </p>
     */
    public final static int ac_ktv_home = 2130903053;

    /**
     * <p>
     * Constant Value: 2130903054 (0x7f03000e)
     * </p>
     */
    public final static int ac_ktv_local_list = 2130903054;

    /**
     * <p>
     * Constant Value: 2130903055 (0x7f03000f)
     * </p>
     */
    public final static int ac_ktv_local_records = 2130903055;

    /**
     * <p>
     * Constant Value: 2130903056 (0x7f030010)
     * </p>
     */
    public final static int ac_ktv_local_songs = 2130903056;

    /**
     * <p>
     * Constant Value: 2130903057 (0x7f030011)
     * </p>
     */
    public final static int ac_ktv_main = 2130903057;

    /**
     * <p>
     * Constant Value: 2130903058 (0x7f030012)
     * </p>
     */
    public final static int ac_ktv_main2 = 2130903058;

    /**
     * <p>
     * Constant Value: 2130903059 (0x7f030013)
     * </p>
     */
    public final static int ac_ktv_mixer = 2130903059;

    /**
     * <p>
     * Constant Value: 2130903060 (0x7f030014)
     * </p>
     */
    public final static int ac_ktv_record = 2130903060;

    /**
     * <p>
     * Constant Value: 2130903061 (0x7f030015)
     * </p>
     */
    public final static int ac_ktv_record_finish = 2130903061;

    /**
     * <p>
     * Constant Value: 2130903062 (0x7f030016)
     * </p>
     */
    public final static int ac_ktv_record_original_music = 2130903062;

    /**
     * <p>
     * Constant Value: 2130903063 (0x7f030017)
     * </p>
     */
    public final static int ac_ktv_singers = 2130903063;

    /**
     * <p>
     * Constant Value: 2130903064 (0x7f030018)
     * </p>
     */
    public final static int ac_ktv_singers_hot = 2130903064;

    /**
     * <p>
     * Constant Value: 2130903065 (0x7f030019)
     * </p>
     */
    public final static int ac_ktv_singers_tab = 2130903065;

    /**
     * <p>
     * Constant Value: 2130903066 (0x7f03001a)
     * </p>
     */
    public final static int ac_ktv_upload_work = 2130903066;

    /**
     * <p>
     * Constant Value: 2130903067 (0x7f03001b)
     * </p>
     */
    public final static int ac_ktv_worklist = 2130903067;

    /**
     * <p>
     * Constant Value: 2130903068 (0x7f03001c)
     * </p>
     */
    public final static int ac_login = 2130903068;

    /**
     * <p>
     * Constant Value: 2130903069 (0x7f03001d)
     * </p>
     */
    public final static int ac_loginbrowser = 2130903069;

    /**
     * <p>
     * Constant Value: 2130903070 (0x7f03001e)
     * </p>
     */
    public final static int ac_loginmodify = 2130903070;

    /**
     * <p>
     * Constant Value: 2130903071 (0x7f03001f)
     * </p>
     */
    public final static int ac_match = 2130903071;

    /**
     * <p>
     * Constant Value: 2130903072 (0x7f030020)
     * </p>
     */
    public final static int ac_more = 2130903072;

    /**
     * <p>
     * Constant Value: 2130903073 (0x7f030021)
     * </p>
     */
    public final static int ac_msg = 2130903073;

    /**
     * <p>
     * Constant Value: 2130903074 (0x7f030022)
     * </p>
     */
    public final static int ac_mycoin = 2130903074;

    /**
     * <p>
     * Constant Value: 2130903075 (0x7f030023)
     * </p>
     */
    public final static int ac_myflowers = 2130903075;

    /**
     * <p>
     * Constant Value: 2130903076 (0x7f030024)
     * </p>
     */
    public final static int ac_mygift = 2130903076;

    /**
     * <p>
     * Constant Value: 2130903077 (0x7f030025)
     * </p>
     */
    public final static int ac_myspace = 2130903077;

    /**
     * <p>
     * Constant Value: 2130903078 (0x7f030026)
     * </p>
     */
    public final static int ac_personal = 2130903078;

    /**
     * <p>
     * Constant Value: 2130903079 (0x7f030027)
     * </p>
     */
    public final static int ac_profile_modify = 2130903079;

    /**
     * <p>
     * Constant Value: 2130903080 (0x7f030028)
     * </p>
     */
    public final static int ac_recommend = 2130903080;

    /**
     * <p>
     * Constant Value: 2130903081 (0x7f030029)
     * </p>
     */
    public final static int ac_searchperson = 2130903081;

    /**
     * <p>
     * Constant Value: 2130903082 (0x7f03002a)
     * </p>
     */
    public final static int ac_start = 2130903082;

    /**
     * <p>
     * Constant Value: 2130903083 (0x7f03002b)
     * </p>
     */
    public final static int ac_start_other = 2130903083;

    /**
     * <p>
     * Constant Value: 2130903084 (0x7f03002c)
     * </p>
     */
    public final static int ac_test = 2130903084;

    /**
     * <p>
     * Constant Value: 2130903085 (0x7f03002d)
     * </p>
     */
    public final static int ac_top_right_dialog = 2130903085;

    /**
     * <p>
     * Constant Value: 2130903086 (0x7f03002e)
     * </p>
     */
    public final static int ac_trends = 2130903086;

    /**
     * <p>
     * Constant Value: 2130903087 (0x7f03002f)
     * </p>
     */
    public final static int ac_userhome = 2130903087;

    /**
     * <p>
     * Constant Value: 2130903088 (0x7f030030)
     * </p>
     */
    public final static int ac_userspace = 2130903088;

    /**
     * <p>
     * Constant Value: 2130903089 (0x7f030031)
     * </p>
     */
    public final static int ac_work_editphotos = 2130903089;

    /**
     * <p>
     * Constant Value: 2130903090 (0x7f030032)
     * </p>
     */
    public final static int ac_work_listen = 2130903090;

    /**
     * <p>
     * Constant Value: 2130903091 (0x7f030033)
     * </p>
     */
    public final static int ac_work_show_photo = 2130903091;

    /**
     * <p>
     * Constant Value: 2130903092 (0x7f030034)
     * </p>
     */
    public final static int ac_work_userphotos = 2130903092;

    /**
     * <p>
     * Constant Value: 2130903093 (0x7f030035)
     * </p>
     */
    public final static int ac_workcomment = 2130903093;

    /**
     * <p>
     * Constant Value: 2130903094 (0x7f030036)
     * </p>
     */
    public final static int ac_workcomment_other = 2130903094;

    /**
     * <p>
     * Constant Value: 2130903095 (0x7f030037)
     * </p>
     */
    public final static int acg_home = 2130903095;

    /**
     * <p>
     * Constant Value: 2130903096 (0x7f030038)
     * </p>
     */
    public final static int acg_ktv_home = 2130903096;

    /**
     * <p>
     * Constant Value: 2130903097 (0x7f030039)
     * </p>
     */
    public final static int acg_tab = 2130903097;

    /**
     * <p>
     * Constant Value: 2130903098 (0x7f03003a)
     * </p>
     */
    public final static int acg_work_home = 2130903098;

    /**
     * <p>
     * Constant Value: 2130903099 (0x7f03003b)
     * </p>
     */
    public final static int ach_list_item = 2130903099;

    /**
     * <p>
     * Constant Value: 2130903100 (0x7f03003c)
     * </p>
     */
    public final static int achievement_header = 2130903100;

    /**
     * <p>
     * Constant Value: 2130903101 (0x7f03003d)
     * </p>
     */
    public final static int alert_dialog_menu_list_layout = 2130903101;

    /**
     * <p>
     * Constant Value: 2130903102 (0x7f03003e)
     * </p>
     */
    public final static int alert_dialog_menu_list_layout_cancel = 2130903102;

    /**
     * <p>
     * Constant Value: 2130903103 (0x7f03003f)
     * </p>
     */
    public final static int alert_dialog_menu_list_layout_special = 2130903103;

    /**
     * <p>
     * Constant Value: 2130903104 (0x7f030040)
     * </p>
     */
    public final static int alert_dialog_menu_list_layout_title = 2130903104;

    /**
     * <p>
     * Constant Value: 2130903105 (0x7f030041)
     * </p>
     */
    public final static int custom_notification = 2130903105;

    /**
     * <p>
     * Constant Value: 2130903106 (0x7f030042)
     * </p>
     */
    public final static int des_list_item = 2130903106;

    /**
     * <p>
     * Constant Value: 2130903107 (0x7f030043)
     * </p>
     */
    public final static int empty_tip = 2130903107;

    /**
     * <p>
     * Constant Value: 2130903108 (0x7f030044)
     * </p>
     */
    public final static int fav_list_item = 2130903108;

    /**
     * <p>
     * Constant Value: 2130903109 (0x7f030045)
     * </p>
     */
    public final static int fragment_ach_header = 2130903109;

    /**
     * <p>
     * Constant Value: 2130903110 (0x7f030046)
     * </p>
     */
    public final static int fragment_space_tab = 2130903110;

    /**
     * <p>
     * Constant Value: 2130903111 (0x7f030047)
     * </p>
     */
    public final static int fragment_suggest_list = 2130903111;

    /**
     * <p>
     * Constant Value: 2130903112 (0x7f030048)
     * </p>
     */
    public final static int fragment_userach = 2130903112;

    /**
     * <p>
     * Constant Value: 2130903113 (0x7f030049)
     * </p>
     */
    public final static int fragment_userach_header = 2130903113;

    /**
     * <p>
     * Constant Value: 2130903114 (0x7f03004a)
     * </p>
     */
    public final static int fragment_userspace_cover = 2130903114;

    /**
     * <p>
     * Constant Value: 2130903115 (0x7f03004b)
     * </p>
     */
    public final static int fragment_userspace_tab = 2130903115;

    /**
     * <p>
     * Constant Value: 2130903116 (0x7f03004c)
     * </p>
     */
    public final static int fragment_userworks = 2130903116;

    /**
     * <p>
     * Constant Value: 2130903117 (0x7f03004d)
     * </p>
     */
    public final static int giftmsg_list_item = 2130903117;

    /**
     * <p>
     * Constant Value: 2130903118 (0x7f03004e)
     * </p>
     */
    public final static int grid_emotion = 2130903118;

    /**
     * <p>
     * Constant Value: 2130903119 (0x7f03004f)
     * </p>
     */
    public final static int grid_emotion_item = 2130903119;

    /**
     * <p>
     * Constant Value: 2130903120 (0x7f030050)
     * </p>
     */
    public final static int homepage_header = 2130903120;

    /**
     * <p>
     * Constant Value: 2130903121 (0x7f030051)
     * </p>
     */
    public final static int item_atperson = 2130903121;

    /**
     * <p>
     * Constant Value: 2130903122 (0x7f030052)
     * </p>
     */
    public final static int item_chart_content = 2130903122;

    /**
     * <p>
     * Constant Value: 2130903123 (0x7f030053)
     * </p>
     */
    public final static int item_chart_total = 2130903123;

    /**
     * <p>
     * Constant Value: 2130903124 (0x7f030054)
     * </p>
     */
    public final static int item_dot = 2130903124;

    /**
     * <p>
     * Constant Value: 2130903125 (0x7f030055)
     * </p>
     */
    public final static int item_home_h = 2130903125;

    /**
     * <p>
     * Constant Value: 2130903126 (0x7f030056)
     * </p>
     */
    public final static int item_home_l = 2130903126;

    /**
     * <p>
     * Constant Value: 2130903127 (0x7f030057)
     * </p>
     */
    public final static int item_home_m = 2130903127;

    /**
     * <p>
     * Constant Value: 2130903128 (0x7f030058)
     * </p>
     */
    public final static int item_hotkeywords = 2130903128;

    /**
     * <p>
     * Constant Value: 2130903129 (0x7f030059)
     * </p>
     */
    public final static int item_ktv_menu = 2130903129;

    /**
     * <p>
     * Constant Value: 2130903130 (0x7f03005a)
     * </p>
     */
    public final static int item_ktv_record = 2130903130;

    /**
     * <p>
     * Constant Value: 2130903131 (0x7f03005b)
     * </p>
     */
    public final static int item_ktv_singers = 2130903131;

    /**
     * <p>
     * Constant Value: 2130903132 (0x7f03005c)
     * </p>
     */
    public final static int item_ktv_singers_hot = 2130903132;

    /**
     * <p>
     * Constant Value: 2130903133 (0x7f03005d)
     * </p>
     */
    public final static int item_ktv_song = 2130903133;

    /**
     * <p>
     * Constant Value: 2130903134 (0x7f03005e)
     * </p>
     */
    public final static int item_listen_opt = 2130903134;

    /**
     * <p>
     * Constant Value: 2130903135 (0x7f03005f)
     * </p>
     */
    public final static int item_mixer_gridview = 2130903135;

    /**
     * <p>
     * Constant Value: 2130903136 (0x7f030060)
     * </p>
     */
    public final static int item_photo = 2130903136;

    /**
     * <p>
     * Constant Value: 2130903137 (0x7f030061)
     * </p>
     */
    public final static int item_share = 2130903137;

    /**
     * <p>
     * Constant Value: 2130903138 (0x7f030062)
     * </p>
     */
    public final static int item_spacetext = 2130903138;

    /**
     * <p>
     * Constant Value: 2130903139 (0x7f030063)
     * </p>
     */
    public final static int item_spacework = 2130903139;

    /**
     * <p>
     * Constant Value: 2130903140 (0x7f030064)
     * </p>
     */
    public final static int item_tab = 2130903140;

    /**
     * <p>
     * Constant Value: 2130903141 (0x7f030065)
     * </p>
     */
    public final static int item_tab_home = 2130903141;

    /**
     * <p>
     * Constant Value: 2130903142 (0x7f030066)
     * </p>
     */
    public final static int item_tab_space = 2130903142;

    /**
     * <p>
     * Constant Value: 2130903143 (0x7f030067)
     * </p>
     */
    public final static int item_third_party = 2130903143;

    /**
     * <p>
     * Constant Value: 2130903144 (0x7f030068)
     * </p>
     */
    public final static int item_type = 2130903144;

    /**
     * <p>
     * Constant Value: 2130903145 (0x7f030069)
     * </p>
     */
    public final static int item_workcomment = 2130903145;

    /**
     * <p>
     * Constant Value: 2130903146 (0x7f03006a)
     * </p>
     */
    public final static int load_progress = 2130903146;

    /**
     * <p>
     * Constant Value: 2130903147 (0x7f03006b)
     * </p>
     */
    public final static int load_progress_other = 2130903147;

    /**
     * <p>
     * Constant Value: 2130903148 (0x7f03006c)
     * </p>
     */
    public final static int load_progress_round = 2130903148;

    /**
     * <p>
     * Constant Value: 2130903149 (0x7f03006d)
     * </p>
     */
    public final static int load_progress_solid = 2130903149;

    /**
     * <p>
     * Constant Value: 2130903150 (0x7f03006e)
     * </p>
     */
    public final static int login_tips = 2130903150;

    /**
     * <p>
     * Constant Value: 2130903151 (0x7f03006f)
     * </p>
     */
    public final static int ly_account_bind = 2130903151;

    /**
     * <p>
     * Constant Value: 2130903152 (0x7f030070)
     * </p>
     */
    public final static int ly_account_info = 2130903152;

    /**
     * <p>
     * Constant Value: 2130903153 (0x7f030071)
     * </p>
     */
    public final static int ly_title = 2130903153;

    /**
     * <p>
     * Constant Value: 2130903154 (0x7f030072)
     * </p>
     */
    public final static int ly_title2 = 2130903154;

    /**
     * <p>
     * Constant Value: 2130903155 (0x7f030073)
     * </p>
     */
    public final static int ly_title3 = 2130903155;

    /**
     * <p>
     * Constant Value: 2130903156 (0x7f030074)
     * </p>
     */
    public final static int ly_title_select1 = 2130903156;

    /**
     * <p>
     * Constant Value: 2130903157 (0x7f030075)
     * </p>
     */
    public final static int ly_title_select2 = 2130903157;

    /**
     * <p>
     * Constant Value: 2130903158 (0x7f030076)
     * </p>
     */
    public final static int ly_title_select3 = 2130903158;

    /**
     * <p>
     * Constant Value: 2130903159 (0x7f030077)
     * </p>
     */
    public final static int ly_wx_list = 2130903159;

    /**
     * <p>
     * Constant Value: 2130903160 (0x7f030078)
     * </p>
     */
    public final static int msg_list_item = 2130903160;

    /**
     * <p>
     * Constant Value: 2130903161 (0x7f030079)
     * </p>
     */
    public final static int my_work_layout = 2130903161;

    /**
     * <p>
     * Constant Value: 2130903162 (0x7f03007a)
     * </p>
     */
    public final static int overlay = 2130903162;

    /**
     * <p>
     * Constant Value: 2130903163 (0x7f03007b)
     * </p>
     */
    public final static int qihoo_app_item = 2130903163;

    /**
     * <p>
     * Constant Value: 2130903164 (0x7f03007c)
     * </p>
     */
    public final static int qihoo_download_notification = 2130903164;

    /**
     * <p>
     * Constant Value: 2130903165 (0x7f03007d)
     * </p>
     */
    public final static int qihoo_loading = 2130903165;

    /**
     * <p>
     * Constant Value: 2130903166 (0x7f03007e)
     * </p>
     */
    public final static int qihoo_top_bar = 2130903166;

    /**
     * <p>
     * Constant Value: 2130903167 (0x7f03007f)
     * </p>
     */
    public final static int qihoo_union_list = 2130903167;

    /**
     * <p>
     * Constant Value: 2130903168 (0x7f030080)
     * </p>
     */
    public final static int share_layout = 2130903168;

    /**
     * <p>
     * Constant Value: 2130903169 (0x7f030081)
     * </p>
     */
    public final static int share_publish = 2130903169;

    /**
     * <p>
     * Constant Value: 2130903170 (0x7f030082)
     * </p>
     */
    public final static int share_publish_other = 2130903170;

    /**
     * <p>
     * Constant Value: 2130903171 (0x7f030083)
     * </p>
     */
    public final static int simple_publish = 2130903171;

    /**
     * <p>
     * Constant Value: 2130903172 (0x7f030084)
     * </p>
     */
    public final static int tab_local = 2130903172;

    /**
     * <p>
     * Constant Value: 2130903173 (0x7f030085)
     * </p>
     */
    public final static int trends_list_item = 2130903173;

    /**
     * <p>
     * Constant Value: 2130903174 (0x7f030086)
     * </p>
     */
    public final static int trendsitem_comment_item = 2130903174;

    /**
     * <p>
     * Constant Value: 2130903175 (0x7f030087)
     * </p>
     */
    public final static int umeng_common_download_notification = 2130903175;

    /**
     * <p>
     * Constant Value: 2130903176 (0x7f030088)
     * </p>
     */
    public final static int umeng_fb_atom = 2130903176;

    /**
     * <p>
     * Constant Value: 2130903177 (0x7f030089)
     * </p>
     */
    public final static int umeng_fb_conversation = 2130903177;

    /**
     * <p>
     * Constant Value: 2130903178 (0x7f03008a)
     * </p>
     */
    public final static int umeng_fb_conversation_item = 2130903178;

    /**
     * <p>
     * Constant Value: 2130903179 (0x7f03008b)
     * </p>
     */
    public final static int umeng_fb_conversations = 2130903179;

    /**
     * <p>
     * Constant Value: 2130903180 (0x7f03008c)
     * </p>
     */
    public final static int umeng_fb_conversations_item = 2130903180;

    /**
     * <p>
     * Constant Value: 2130903181 (0x7f03008d)
     * </p>
     */
    public final static int umeng_fb_list_item = 2130903181;

    /**
     * <p>
     * Constant Value: 2130903182 (0x7f03008e)
     * </p>
     */
    public final static int umeng_fb_new_reply_alert_dialog = 2130903182;

    /**
     * <p>
     * Constant Value: 2130903183 (0x7f03008f)
     * </p>
     */
    public final static int umeng_fb_send_feedback = 2130903183;

    /**
     * <p>
     * Constant Value: 2130903184 (0x7f030090)
     * </p>
     */
    public final static int user_list_item = 2130903184;

    /**
     * <p>
     * Constant Value: 2130903185 (0x7f030091)
     * </p>
     */
    public final static int view_image = 2130903185;

    /**
     * <p>
     * Constant Value: 2130903186 (0x7f030092)
     * </p>
     */
    public final static int view_ktv_head = 2130903186;

    /**
     * <p>
     * Constant Value: 2130903187 (0x7f030093)
     * </p>
     */
    public final static int view_ktv_search = 2130903187;

    /**
     * <p>
     * Constant Value: 2130903188 (0x7f030094)
     * </p>
     */
    public final static int view_ktv_search2 = 2130903188;

    /**
     * <p>
     * Constant Value: 2130903189 (0x7f030095)
     * </p>
     */
    public final static int view_listen_main = 2130903189;

    /**
     * <p>
     * Constant Value: 2130903190 (0x7f030096)
     * </p>
     */
    public final static int view_listen_operation1 = 2130903190;

    /**
     * <p>
     * Constant Value: 2130903191 (0x7f030097)
     * </p>
     */
    public final static int view_listen_operation2 = 2130903191;

    /**
     * <p>
     * Constant Value: 2130903192 (0x7f030098)
     * </p>
     */
    public final static int view_listen_player = 2130903192;

    /**
     * <p>
     * Constant Value: 2130903193 (0x7f030099)
     * </p>
     */
    public final static int view_load_more = 2130903193;

    /**
     * <p>
     * Constant Value: 2130903194 (0x7f03009a)
     * </p>
     */
    public final static int view_overlay = 2130903194;

    /**
     * <p>
     * Constant Value: 2130903195 (0x7f03009b)
     * </p>
     */
    public final static int view_pullrefresh_header = 2130903195;

    /**
     * <p>
     * Constant Value: 2130903196 (0x7f03009c)
     * </p>
     */
    public final static int view_score = 2130903196;

    /**
     * <p>
     * Constant Value: 2130903197 (0x7f03009d)
     * </p>
     */
    public final static int view_share_options = 2130903197;

    /**
     * <p>
     * Constant Value: 2130903198 (0x7f03009e)
     * </p>
     */
    public final static int view_sina_options = 2130903198;

    /**
     * <p>
     * Constant Value: 2130903199 (0x7f03009f)
     * </p>
     */
    public final static int view_viewpager = 2130903199;

    /**
     * Every member is static, so instances carry no state.
     */
    public R$layout()
    {
      
    }
  }
