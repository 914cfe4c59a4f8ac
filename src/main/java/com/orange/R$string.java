/*
 * Gives each name below a fixed int value, which code elsewhere reads as R$string.<name>; nothing
 * is computed at run time. All 303 fields are public static final int fields set to literals, so
 * they are compile-time constants that javac copies into every class that reads them. A class
 * reading one of them therefore neither loads nor initializes R$string to get the value. There is
 * no method apart from a private constructor, so no state changes and no call order matters.
 * Values rise strictly from 2131820545 to 2131821314 down the listing, so no two names share a
 * value.
 */
package com.orange;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * every use is a static read such as R$string.ok. Because each field is a constant variable, such
 * a read may also serve as a switch case label. Two labels with the same value in one switch fail
 * to compile, which is one concrete reason the values must stay distinct.
 */
public final class R$string {
    /**
     * Lowest value in the class. The next 28 names each take the previous value plus one, up to
     * add at 2131820572 and advanced_team at 2131820573. A changed literal here reaches only the
     * classes recompiled after the change, since javac has already copied the old number into the
     * others.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    public static final int add = 2131820572;
    public static final int advanced_team = 2131820573;
    /**
     * app_name is 2131820634, 61 above advanced_team, so the 60 values from 2131820574 to
     * 2131820633 are not used by any name in this class. Only the strict rise in value is kept
     * across such gaps.
     */
    public static final int app_name = 2131820634;
    public static final int appbar_scrolling_view_behavior = 2131820635;
    /**
     * Another gap: appbar_scrolling_view_behavior is 2131820635, and black_list_send_tip starts
     * again at 2131820670, leaving 34 values unused. From here to capture_video_size_in_mb the
     * values are consecutive again.
     */
    public static final int black_list_send_tip = 2131820670;
    public static final int bottom_sheet_behavior = 2131820671;
    public static final int cancel = 2131820672;
    public static final int cancel_team_admin = 2131820673;
    public static final int capture_video_size_in_kb = 2131820674;
    public static final int capture_video_size_in_mb = 2131820675;
    /**
     * 2131820705 follows capture_video_size_in_mb at 2131820675, so 29 values are unused. The
     * names here are still in code-point order: character_ sorts after capture_ because 'h' is
     * greater than 'a'.
     */
    public static final int character_counter_content_description = 2131820705;
    public static final int character_counter_pattern = 2131820706;
    public static final int chat_setting = 2131820707;
    public static final int choose = 2131820708;
    public static final int choose_from_photo_album = 2131820709;
    public static final int clear_empty = 2131820710;
    public static final int click_set = 2131820711;
    /**
     * close skips 2131820712, which no name in this class holds, and sits one value beyond
     * click_set at 2131820711.
     */
    public static final int close = 2131820713;
    /**
     * 2131820748 follows close at 2131820713, so 34 values are unused. The run then stays
     * consecutive through the nine cube_ptr_ names up to delete_has_blank.
     */
    public static final int connect_vedio_device_fail = 2131820748;
    public static final int contact_selector = 2131820749;
    public static final int copy_has_blank = 2131820750;
    public static final int create = 2131820751;
    public static final int create_advanced_team = 2131820752;
    public static final int create_team = 2131820753;
    public static final int create_team_failed = 2131820754;
    public static final int create_team_success = 2131820755;
    public static final int crop = 2131820756;
    /**
     * The cube_ptr_ names take the nine consecutive values 2131820757 to 2131820765 and keep the
     * prefix exactly as written. A renamed field breaks every source reference to the old name at
     * compile time, not at run time.
     */
    public static final int cube_ptr_hours_ago = 2131820757;
    public static final int cube_ptr_last_update = 2131820758;
    public static final int cube_ptr_minutes_ago = 2131820759;
    public static final int cube_ptr_pull_down = 2131820760;
    public static final int cube_ptr_pull_down_to_refresh = 2131820761;
    public static final int cube_ptr_refresh_complete = 2131820762;
    public static final int cube_ptr_refreshing = 2131820763;
    public static final int cube_ptr_release_to_refresh = 2131820764;
    public static final int cube_ptr_seconds_ago = 2131820765;
    public static final int delete_has_blank = 2131820766;
    public static final int dismiss_team = 2131820767;
    public static final int dismiss_team_failed = 2131820768;
    public static final int dismiss_team_success = 2131820769;
    public static final int download_picture_fail = 2131820770;
    public static final int download_progress_description = 2131820771;
    public static final int download_video = 2131820772;
    public static final int download_video_fail = 2131820773;
    public static final int edit = 2131820774;
    /**
     * empty skips 2131820775 and holds 2131820776, two above edit at 2131820774.
     */
    public static final int empty = 2131820776;
    /**
     * The seven exo_controls_ names run consecutively from 2131820782 to 2131820788. They start
     * five values past empty, so 2131820777 to 2131820781 are unused.
     */
    public static final int exo_controls_fastforward_description = 2131820782;
    public static final int exo_controls_next_description = 2131820783;
    public static final int exo_controls_pause_description = 2131820784;
    public static final int exo_controls_play_description = 2131820785;
    public static final int exo_controls_previous_description = 2131820786;
    public static final int exo_controls_rewind_description = 2131820787;
    public static final int exo_controls_stop_description = 2131820788;
    public static final int fab_transformation_scrim_behavior = 2131820789;
    public static final int fab_transformation_sheet_behavior = 2131820790;
    public static final int file_transfer_state_downloaded = 2131820791;
    public static final int file_transfer_state_undownload = 2131820792;
    public static final int forward_to_person = 2131820793;
    public static final int forward_to_team = 2131820794;
    public static final int fts_enable = 2131820795;
    public static final int fts_prefix_hit = 2131820796;
    public static final int gallery_invalid = 2131820797;
    /**
     * hide_bottom_view_on_scroll_behavior is 2131820800, leaving 2131820798 and 2131820799 unused
     * after gallery_invalid.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131820800;
    public static final int iknow = 2131820801;
    public static final int im_choose_pic = 2131820802;
    public static final int im_choose_video = 2131820803;
    public static final int im_choose_video_file_size_too_large = 2131820804;
    public static final int image_compressed_size = 2131820805;
    /**
     * image_show_error skips 2131820806. Sorting is by code point, so image_ follows
     * im_choose_video_file_size_too_large because '_' (95) is below 'a' (97).
     */
    public static final int image_show_error = 2131820807;
    /**
     * input_panel_location resumes at 2131820810 after two unused values, and the five
     * input_panel_ names stay consecutive.
     */
    public static final int input_panel_location = 2131820810;
    public static final int input_panel_photo = 2131820811;
    public static final int input_panel_take = 2131820812;
    public static final int input_panel_take_photo = 2131820813;
    public static final int input_panel_video = 2131820814;
    public static final int invite_member = 2131820815;
    public static final int invite_member_failed = 2131820816;
    public static final int invite_member_success = 2131820817;
    public static final int is_send_image = 2131820818;
    public static final int is_send_multi_image = 2131820819;
    public static final int is_send_video = 2131820820;
    /**
     * load_end skips 2131820821. Every value from here up to password_toggle_content_description
     * rises by exactly one, except the gap before normal_team.
     */
    public static final int load_end = 2131820822;
    public static final int load_failed = 2131820823;
    public static final int loading = 2131820824;
    public static final int look_up_original_photo_format = 2131820826;
    public static final int look_video_fail = 2131820827;
    public static final int look_video_fail_try_again = 2131820828;
    public static final int main_msg_list_clear_sticky_on_top = 2131820829;
    public static final int main_msg_list_delete_chatting = 2131820830;
    public static final int main_msg_list_sticky_on_top = 2131820831;
    public static final int memory_out = 2131820832;
    public static final int menu = 2131820833;
    public static final int message_search_no_result = 2131820837;
    public static final int message_search_title = 2131820838;
    public static final int msg_search = 2131820839;
    public static final int msg_search_limit = 2131820840;
    public static final int msg_type_audio = 2131820841;
    public static final int msg_type_image = 2131820842;
    /**
     * mtrl_chip_close_icon_content_description sits between msg_type_image (2131820842) and
     * multi_image_compressed_size (2131820844), and the names sort the same way: "ms" comes before
     * "mt", which comes before "mu".
     */
    public static final int mtrl_chip_close_icon_content_description = 2131820843;
    public static final int multi_image_compressed_size = 2131820844;
    public static final int mute_msg = 2131820845;
    public static final int my_team_card = 2131820846;
    public static final int network_is_not_available = 2131820847;
    public static final int no_permission = 2131820848;
    /**
     * normal_team skips 2131820849, which no name in this class holds.
     */
    public static final int normal_team = 2131820850;
    public static final int normal_team_invalid_tip = 2131820851;
    public static final int normal_team_name = 2131820852;
    public static final int normal_team_not_exist = 2131820853;
    public static final int not_allow_empty = 2131820854;
    public static final int now_allow_space = 2131820855;
    public static final int ok = 2131820856;
    public static final int open = 2131820857;
    public static final int over_team_capacity = 2131820858;
    public static final int over_team_member_capacity = 2131820859;
    public static final int password_toggle_content_description = 2131820860;
    public static final int path_password_eye = 2131820861;
    public static final int path_password_eye_mask_strike_through = 2131820862;
    public static final int path_password_eye_mask_visible = 2131820863;
    public static final int path_password_strike_through = 2131820864;
    /**
     * pic_and_video is 2131820875, so 10 values (2131820865 to 2131820874) are unused after
     * path_password_strike_through. The eleven picker_image_ names then follow consecutively.
     */
    public static final int pic_and_video = 2131820875;
    public static final int picker_image_album_empty = 2131820876;
    public static final int picker_image_album_loading = 2131820877;
    public static final int picker_image_error = 2131820878;
    public static final int picker_image_exceed_max_image_select = 2131820879;
    public static final int picker_image_folder = 2131820880;
    public static final int picker_image_folder_info = 2131820881;
    public static final int picker_image_preview = 2131820882;
    public static final int picker_image_preview_original = 2131820883;
    public static final int picker_image_preview_original_select = 2131820884;
    public static final int picker_image_send = 2131820885;
    public static final int picker_image_send_select = 2131820886;
    /**
     * picture_save_fail is 2131820920, 33 values above picker_image_send_select. picture_save_to
     * then skips 2131820921 and lands on 2131820922.
     */
    public static final int picture_save_fail = 2131820920;
    public static final int picture_save_to = 2131820922;
    public static final int quit_normal_team = 2131820930;
    public static final int quit_normal_team_failed = 2131820931;
    public static final int quit_normal_team_success = 2131820932;
    public static final int quit_team = 2131820933;
    public static final int quit_team_failed = 2131820934;
    public static final int quit_team_success = 2131820935;
    /**
     * reach_capacity skips 2131820936. readed below likewise skips 2131820939, so single unused
     * values also occur inside otherwise consecutive runs.
     */
    public static final int reach_capacity = 2131820937;
    public static final int reach_team_member_capacity = 2131820938;
    public static final int readed = 2131820940;
    public static final int recapture = 2131820941;
    public static final int record_audio = 2131820942;
    public static final int record_audio_end = 2131820943;
    public static final int recording_cancel = 2131820944;
    public static final int recording_cancel_tip = 2131820945;
    public static final int recording_error = 2131820946;
    public static final int recording_init_failed = 2131820947;
    public static final int recording_max_time = 2131820948;
    public static final int remove = 2131820949;
    public static final int remove_member = 2131820950;
    public static final int remove_member_failed = 2131820951;
    public static final int remove_member_success = 2131820952;
    public static final int repeat_download_message = 2131820953;
    public static final int repeat_send_has_blank = 2131820954;
    public static final int repeat_send_message = 2131820955;
    public static final int revoke_failed = 2131820957;
    public static final int save = 2131820959;
    public static final int save_to_device = 2131820960;
    public static final int sdcard_not_enough_error = 2131820962;
    public static final int sdcard_not_enough_head_error = 2131820963;
    public static final int sdcard_not_exist_error = 2131820964;
    public static final int search = 2131820965;
    public static final int search_join_team = 2131820967;
    public static final int search_menu_title = 2131820968;
    public static final int send = 2131820969;
    public static final int set_head_image = 2131820970;
    public static final int set_team_admin = 2131820971;
    /**
     * start_camera_to_record_failed leaves 2131820972 and 2131820973 unused.
     * status_bar_notification_info_overflow then jumps to 2131820981.
     */
    public static final int start_camera_to_record_failed = 2131820974;
    public static final int status_bar_notification_info_overflow = 2131820981;
    public static final int stop_fail_maybe_stopped = 2131820982;
    /**
     * str_msg_business is 2131821052, 70 above stop_fail_maybe_stopped, so 69 values are unused.
     * The six str_msg_business names are consecutive.
     */
    public static final int str_msg_business = 2131821052;
    public static final int str_msg_business_distribution = 2131821053;
    public static final int str_msg_business_goods = 2131821054;
    public static final int str_msg_business_more = 2131821055;
    public static final int str_msg_business_pin = 2131821056;
    public static final int str_msg_business_sub = 2131821057;
    /**
     * str_msg_clear skips 2131821058. The str_msg_i_would group then starts at 2131821069 after
     * nine unused values.
     */
    public static final int str_msg_clear = 2131821059;
    public static final int str_msg_i_would = 2131821069;
    public static final int str_msg_i_would_notice = 2131821070;
    public static final int str_msg_i_would_oq = 2131821071;
    public static final int str_msg_i_would_quick = 2131821072;
    public static final int str_msg_i_would_rule = 2131821073;
    public static final int str_msg_i_would_trade = 2131821074;
    /**
     * str_msg_notice resumes at 2131821086, leaving the 11 values from 2131821075 to 2131821085
     * unused.
     */
    public static final int str_msg_notice = 2131821086;
    public static final int str_msg_oq_cloud = 2131821087;
    public static final int str_msg_oq_deliver = 2131821088;
    public static final int str_msg_oq_distribution = 2131821089;
    public static final int str_msg_oq_flagship = 2131821090;
    public static final int str_msg_oq_goods = 2131821091;
    /**
     * str_msg_order_notice_affirm skips 2131821092. From here the values rise by one through
     * str_msg_rule_subline at 2131821109.
     */
    public static final int str_msg_order_notice_affirm = 2131821093;
    public static final int str_msg_order_notice_affirm_button = 2131821094;
    public static final int str_msg_order_notice_button = 2131821095;
    public static final int str_msg_order_notice_desc = 2131821096;
    public static final int str_msg_order_query = 2131821097;
    public static final int str_msg_recent_sticky = 2131821098;
    public static final int str_msg_rule = 2131821100;
    public static final int str_msg_rule_manage_term = 2131821101;
    public static final int str_msg_rule_punishes_rule = 2131821102;
    public static final int str_msg_rule_reduce_weight_notice = 2131821103;
    public static final int str_msg_rule_reduce_weight_term = 2131821104;
    public static final int str_msg_rule_register_term = 2131821105;
    /**
     * The capital R in salesReturn is part of the identifier, which is case-sensitive. The field
     * still sorts between register_term and service_term because 'a' is below 'e' at the first
     * differing character.
     */
    public static final int str_msg_rule_salesReturn_term = 2131821106;
    public static final int str_msg_rule_service_term = 2131821107;
    public static final int str_msg_rule_shipment_term = 2131821108;
    public static final int str_msg_rule_subline = 2131821109;
    /**
     * str_sys_notice is 2131821226, the widest gap in the class: 116 values (2131821110 to
     * 2131821225) are unused after str_msg_rule_subline.
     */
    public static final int str_sys_notice = 2131821226;
    /**
     * The team_ names start at 2131821234, after seven unused values, and run unbroken for 51
     * names through timer_default at 2131821284. team_annourcement is spelled that way in the
     * identifier, and code must use it as written.
     */
    public static final int team_admin = 2131821234;
    public static final int team_admin_invite = 2131821235;
    public static final int team_admin_update = 2131821236;
    public static final int team_allow_anyone_join = 2131821237;
    public static final int team_announce_content = 2131821238;
    public static final int team_announce_hint = 2131821239;
    public static final int team_announce_notice = 2131821240;
    public static final int team_announce_title = 2131821241;
    public static final int team_annourcement = 2131821242;
    public static final int team_apply_to_join = 2131821243;
    public static final int team_authentication = 2131821244;
    public static final int team_create_notice = 2131821245;
    public static final int team_creator = 2131821246;
    public static final int team_everyone_invite = 2131821247;
    public static final int team_everyone_update = 2131821248;
    public static final int team_extension = 2131821249;
    public static final int team_extension_hint = 2131821250;
    public static final int team_identity = 2131821251;
    public static final int team_info_update = 2131821252;
    public static final int team_introduce = 2131821253;
    public static final int team_introduce_hint = 2131821254;
    public static final int team_invalid_tip = 2131821255;
    public static final int team_invite = 2131821256;
    public static final int team_invite_members_failed = 2131821257;
    public static final int team_invite_members_success = 2131821258;
    public static final int team_invitee_authentication = 2131821259;
    public static final int team_invitee_need_authen = 2131821260;
    public static final int team_invitee_not_need_authen = 2131821261;
    public static final int team_member = 2131821262;
    public static final int team_member_info = 2131821263;
    public static final int team_member_remove_confirm = 2131821264;
    public static final int team_name = 2131821265;
    public static final int team_name_toast = 2131821266;
    public static final int team_need_authentication = 2131821267;
    public static final int team_nickname = 2131821268;
    public static final int team_nickname_none = 2131821269;
    public static final int team_not_allow_anyone_join = 2131821270;
    public static final int team_not_exist = 2131821271;
    public static final int team_notification_config = 2131821272;
    public static final int team_notify_all = 2131821273;
    public static final int team_notify_manager = 2131821274;
    public static final int team_notify_mute = 2131821275;
    public static final int team_send_message_not_allow = 2131821276;
    public static final int team_settings_name = 2131821277;
    public static final int team_settings_set_name = 2131821278;
    public static final int team_transfer_failed = 2131821279;
    public static final int team_transfer_success = 2131821280;
    public static final int team_transfer_without_member = 2131821281;
    public static final int team_update_cancel = 2131821282;
    public static final int team_update_failed = 2131821283;
    public static final int timer_default = 2131821284;
    /**
     * trans_voice_failed is 2131821290, five values above timer_default.
     */
    public static final int trans_voice_failed = 2131821290;
    public static final int transfer_team = 2131821291;
    /**
     * unknow_size follows transfer_team after five unused values (2131821292 to 2131821296). The
     * spelling of unknow_size and unreaded is part of each field name.
     */
    public static final int unknow_size = 2131821297;
    public static final int unreaded = 2131821298;
    public static final int unsupport_desc = 2131821299;
    public static final int unsupport_title = 2131821300;
    public static final int update_failed = 2131821301;
    public static final int update_success = 2131821302;
    public static final int video_exception = 2131821303;
    /**
     * video_play skips 2131821304, which no name in this class holds.
     */
    public static final int video_play = 2131821305;
    public static final int video_record = 2131821306;
    public static final int video_record_begin = 2131821307;
    public static final int video_record_short = 2131821308;
    public static final int video_record_symbol = 2131821309;
    public static final int voice_to_text = 2131821310;
    public static final int waitfor_image_local = 2131821311;
    /**
     * withdrawn_msg skips 2131821312. It sorts before without_content because 'd' is below 'o' at
     * the fifth character.
     */
    public static final int withdrawn_msg = 2131821313;
    /**
     * Highest value in the class, 769 above the lowest, and still 15,662,333 below
     * Integer.MAX_VALUE (2147483647), so every literal here is a plain positive int.
     */
    public static final int without_content = 2131821314;

    /**
     * An empty private constructor stops javac from adding a public default one, so nothing
     * outside the class can create an instance.
     */
    private R$string() {
    }
}
