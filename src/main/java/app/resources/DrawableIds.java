package app.resources;

/**
 * Holds drawable IDs as int constants, with names and values listed in the same ascending order.
 * Every field except mr_group_collapse and mr_group_expand is a compile-time constant, so Java
 * copies its value into each class that uses it. After changing one of those values, recompile the
 * callers too, or they keep the old number.
 */
public final class DrawableIds {
    /**
     * Values rise with the names but are not contiguous. Do not compute one ID from another unless
     * the run between them has no holes.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    public static final int abc_btn_check_material = 2131230732;
    /**
     * One hole sits just before this line: 2131230733 is skipped between abc_btn_check_material
     * (2131230732) and this field (2131230734). Another is skipped at 2131230739 before
     * abc_btn_radio_to_on_mtrl_000.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public static final int abc_cab_background_internal_bg = 2131230744;
    public static final int abc_cab_background_top_material = 2131230745;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
    public static final int abc_control_background_material = 2131230747;
    public static final int abc_dialog_material_background = 2131230748;
    public static final int abc_edit_text_material = 2131230749;
    public static final int abc_ic_ab_back_material = 2131230750;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
    public static final int abc_ic_clear_material = 2131230752;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
    public static final int abc_ic_go_search_api_material = 2131230754;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
    public static final int abc_ic_menu_overflow_material = 2131230757;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
    public static final int abc_ic_search_api_material = 2131230761;
    public static final int abc_ic_voice_search_api_material = 2131230762;
    public static final int abc_item_background_holo_dark = 2131230763;
    public static final int abc_item_background_holo_light = 2131230764;
    public static final int abc_list_divider_material = 2131230765;
    public static final int abc_list_divider_mtrl_alpha = 2131230766;
    public static final int abc_list_focused_holo = 2131230767;
    public static final int abc_list_longpressed_holo = 2131230768;
    public static final int abc_list_pressed_holo_dark = 2131230769;
    public static final int abc_list_pressed_holo_light = 2131230770;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static final int abc_list_selector_background_transition_holo_light = 2131230772;
    public static final int abc_list_selector_disabled_holo_dark = 2131230773;
    public static final int abc_list_selector_disabled_holo_light = 2131230774;
    public static final int abc_list_selector_holo_dark = 2131230775;
    public static final int abc_list_selector_holo_light = 2131230776;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    public static final int abc_popup_background_mtrl_mult = 2131230778;
    public static final int abc_ratingbar_indicator_material = 2131230779;
    public static final int abc_ratingbar_material = 2131230780;
    public static final int abc_ratingbar_small_material = 2131230781;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_tick_mark_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    /**
     * Two values, 2131230792 and 2131230793, are skipped after
     * abc_spinner_textfield_background_material. Three more, 2131230799 to 2131230801, are skipped
     * after abc_text_cursor_material.
     */
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_material = 2131230806;
    public static final int abc_vector_test = 2131230807;
    /**
     * The sequence jumps from abc_vector_test (2131230807) to 2131231011 here. Values between the
     * two groups are not declared in this class.
     */
    public static final int ic_audiotrack_dark = 2131231011;
    public static final int ic_audiotrack_light = 2131231012;
    public static final int ic_dialog_close_dark = 2131231037;
    public static final int ic_dialog_close_light = 2131231038;
    /**
     * The sixteen collapse frames are contiguous. A frame n from 0 to 15 is at 2131231058 + n,
     * e.g. frame 15 is 2131231058 + 15 = 2131231073.
     */
    public static final int ic_group_collapse_00 = 2131231058;
    public static final int ic_group_collapse_01 = 2131231059;
    public static final int ic_group_collapse_02 = 2131231060;
    public static final int ic_group_collapse_03 = 2131231061;
    public static final int ic_group_collapse_04 = 2131231062;
    public static final int ic_group_collapse_05 = 2131231063;
    public static final int ic_group_collapse_06 = 2131231064;
    public static final int ic_group_collapse_07 = 2131231065;
    public static final int ic_group_collapse_08 = 2131231066;
    public static final int ic_group_collapse_09 = 2131231067;
    public static final int ic_group_collapse_10 = 2131231068;
    public static final int ic_group_collapse_11 = 2131231069;
    public static final int ic_group_collapse_12 = 2131231070;
    public static final int ic_group_collapse_13 = 2131231071;
    public static final int ic_group_collapse_14 = 2131231072;
    public static final int ic_group_collapse_15 = 2131231073;
    /**
     * The expand frames continue right after the collapse frames, so frame n is at 2131231074 + n.
     * Frame 15 is 2131231089. An index of 16 or more runs past the last frame.
     */
    public static final int ic_group_expand_00 = 2131231074;
    public static final int ic_group_expand_01 = 2131231075;
    public static final int ic_group_expand_02 = 2131231076;
    public static final int ic_group_expand_03 = 2131231077;
    public static final int ic_group_expand_04 = 2131231078;
    public static final int ic_group_expand_05 = 2131231079;
    public static final int ic_group_expand_06 = 2131231080;
    public static final int ic_group_expand_07 = 2131231081;
    public static final int ic_group_expand_08 = 2131231082;
    public static final int ic_group_expand_09 = 2131231083;
    public static final int ic_group_expand_10 = 2131231084;
    public static final int ic_group_expand_11 = 2131231085;
    public static final int ic_group_expand_12 = 2131231086;
    public static final int ic_group_expand_13 = 2131231087;
    public static final int ic_group_expand_14 = 2131231088;
    public static final int ic_group_expand_15 = 2131231089;
    /**
     * Here each dark ID is followed by its light ID, e.g. pause 2131231104/2131231105 and stop
     * 2131231108/2131231109.
     */
    public static final int ic_media_pause_dark = 2131231104;
    public static final int ic_media_pause_light = 2131231105;
    public static final int ic_media_play_dark = 2131231106;
    public static final int ic_media_play_light = 2131231107;
    public static final int ic_media_stop_dark = 2131231108;
    public static final int ic_media_stop_light = 2131231109;
    /**
     * The connected frames alternate dark and light. For frame n from 0 to 30, dark is at
     * 2131231112 + 2n and light is one higher. For example, frame 30 dark is 2131231112 + 60 =
     * 2131231172, and light is 2131231173.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231112;
    public static final int ic_mr_button_connected_00_light = 2131231113;
    public static final int ic_mr_button_connected_01_dark = 2131231114;
    public static final int ic_mr_button_connected_01_light = 2131231115;
    public static final int ic_mr_button_connected_02_dark = 2131231116;
    public static final int ic_mr_button_connected_02_light = 2131231117;
    public static final int ic_mr_button_connected_03_dark = 2131231118;
    public static final int ic_mr_button_connected_03_light = 2131231119;
    public static final int ic_mr_button_connected_04_dark = 2131231120;
    public static final int ic_mr_button_connected_04_light = 2131231121;
    public static final int ic_mr_button_connected_05_dark = 2131231122;
    public static final int ic_mr_button_connected_05_light = 2131231123;
    public static final int ic_mr_button_connected_06_dark = 2131231124;
    public static final int ic_mr_button_connected_06_light = 2131231125;
    public static final int ic_mr_button_connected_07_dark = 2131231126;
    public static final int ic_mr_button_connected_07_light = 2131231127;
    public static final int ic_mr_button_connected_08_dark = 2131231128;
    public static final int ic_mr_button_connected_08_light = 2131231129;
    public static final int ic_mr_button_connected_09_dark = 2131231130;
    public static final int ic_mr_button_connected_09_light = 2131231131;
    public static final int ic_mr_button_connected_10_dark = 2131231132;
    public static final int ic_mr_button_connected_10_light = 2131231133;
    public static final int ic_mr_button_connected_11_dark = 2131231134;
    public static final int ic_mr_button_connected_11_light = 2131231135;
    public static final int ic_mr_button_connected_12_dark = 2131231136;
    public static final int ic_mr_button_connected_12_light = 2131231137;
    public static final int ic_mr_button_connected_13_dark = 2131231138;
    public static final int ic_mr_button_connected_13_light = 2131231139;
    public static final int ic_mr_button_connected_14_dark = 2131231140;
    public static final int ic_mr_button_connected_14_light = 2131231141;
    public static final int ic_mr_button_connected_15_dark = 2131231142;
    public static final int ic_mr_button_connected_15_light = 2131231143;
    public static final int ic_mr_button_connected_16_dark = 2131231144;
    public static final int ic_mr_button_connected_16_light = 2131231145;
    public static final int ic_mr_button_connected_17_dark = 2131231146;
    public static final int ic_mr_button_connected_17_light = 2131231147;
    public static final int ic_mr_button_connected_18_dark = 2131231148;
    public static final int ic_mr_button_connected_18_light = 2131231149;
    public static final int ic_mr_button_connected_19_dark = 2131231150;
    public static final int ic_mr_button_connected_19_light = 2131231151;
    public static final int ic_mr_button_connected_20_dark = 2131231152;
    public static final int ic_mr_button_connected_20_light = 2131231153;
    public static final int ic_mr_button_connected_21_dark = 2131231154;
    public static final int ic_mr_button_connected_21_light = 2131231155;
    public static final int ic_mr_button_connected_22_dark = 2131231156;
    public static final int ic_mr_button_connected_22_light = 2131231157;
    public static final int ic_mr_button_connected_23_dark = 2131231158;
    public static final int ic_mr_button_connected_23_light = 2131231159;
    public static final int ic_mr_button_connected_24_dark = 2131231160;
    public static final int ic_mr_button_connected_24_light = 2131231161;
    public static final int ic_mr_button_connected_25_dark = 2131231162;
    public static final int ic_mr_button_connected_25_light = 2131231163;
    public static final int ic_mr_button_connected_26_dark = 2131231164;
    public static final int ic_mr_button_connected_26_light = 2131231165;
    public static final int ic_mr_button_connected_27_dark = 2131231166;
    public static final int ic_mr_button_connected_27_light = 2131231167;
    public static final int ic_mr_button_connected_28_dark = 2131231168;
    public static final int ic_mr_button_connected_28_light = 2131231169;
    public static final int ic_mr_button_connected_29_dark = 2131231170;
    public static final int ic_mr_button_connected_29_light = 2131231171;
    public static final int ic_mr_button_connected_30_dark = 2131231172;
    public static final int ic_mr_button_connected_30_light = 2131231173;
    /**
     * The connecting frames start at 2131231174, one past connected_30_light. For frame n, dark is
     * at 2131231174 + 2n and light is one higher, so frame 30 light is 2131231174 + 60 + 1 =
     * 2131231235.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231174;
    public static final int ic_mr_button_connecting_00_light = 2131231175;
    public static final int ic_mr_button_connecting_01_dark = 2131231176;
    public static final int ic_mr_button_connecting_01_light = 2131231177;
    public static final int ic_mr_button_connecting_02_dark = 2131231178;
    public static final int ic_mr_button_connecting_02_light = 2131231179;
    public static final int ic_mr_button_connecting_03_dark = 2131231180;
    public static final int ic_mr_button_connecting_03_light = 2131231181;
    public static final int ic_mr_button_connecting_04_dark = 2131231182;
    public static final int ic_mr_button_connecting_04_light = 2131231183;
    public static final int ic_mr_button_connecting_05_dark = 2131231184;
    public static final int ic_mr_button_connecting_05_light = 2131231185;
    public static final int ic_mr_button_connecting_06_dark = 2131231186;
    public static final int ic_mr_button_connecting_06_light = 2131231187;
    public static final int ic_mr_button_connecting_07_dark = 2131231188;
    public static final int ic_mr_button_connecting_07_light = 2131231189;
    public static final int ic_mr_button_connecting_08_dark = 2131231190;
    public static final int ic_mr_button_connecting_08_light = 2131231191;
    public static final int ic_mr_button_connecting_09_dark = 2131231192;
    public static final int ic_mr_button_connecting_09_light = 2131231193;
    public static final int ic_mr_button_connecting_10_dark = 2131231194;
    public static final int ic_mr_button_connecting_10_light = 2131231195;
    public static final int ic_mr_button_connecting_11_dark = 2131231196;
    public static final int ic_mr_button_connecting_11_light = 2131231197;
    public static final int ic_mr_button_connecting_12_dark = 2131231198;
    public static final int ic_mr_button_connecting_12_light = 2131231199;
    public static final int ic_mr_button_connecting_13_dark = 2131231200;
    public static final int ic_mr_button_connecting_13_light = 2131231201;
    public static final int ic_mr_button_connecting_14_dark = 2131231202;
    public static final int ic_mr_button_connecting_14_light = 2131231203;
    public static final int ic_mr_button_connecting_15_dark = 2131231204;
    public static final int ic_mr_button_connecting_15_light = 2131231205;
    public static final int ic_mr_button_connecting_16_dark = 2131231206;
    public static final int ic_mr_button_connecting_16_light = 2131231207;
    public static final int ic_mr_button_connecting_17_dark = 2131231208;
    public static final int ic_mr_button_connecting_17_light = 2131231209;
    public static final int ic_mr_button_connecting_18_dark = 2131231210;
    public static final int ic_mr_button_connecting_18_light = 2131231211;
    public static final int ic_mr_button_connecting_19_dark = 2131231212;
    public static final int ic_mr_button_connecting_19_light = 2131231213;
    public static final int ic_mr_button_connecting_20_dark = 2131231214;
    public static final int ic_mr_button_connecting_20_light = 2131231215;
    public static final int ic_mr_button_connecting_21_dark = 2131231216;
    public static final int ic_mr_button_connecting_21_light = 2131231217;
    public static final int ic_mr_button_connecting_22_dark = 2131231218;
    public static final int ic_mr_button_connecting_22_light = 2131231219;
    public static final int ic_mr_button_connecting_23_dark = 2131231220;
    public static final int ic_mr_button_connecting_23_light = 2131231221;
    public static final int ic_mr_button_connecting_24_dark = 2131231222;
    public static final int ic_mr_button_connecting_24_light = 2131231223;
    public static final int ic_mr_button_connecting_25_dark = 2131231224;
    public static final int ic_mr_button_connecting_25_light = 2131231225;
    public static final int ic_mr_button_connecting_26_dark = 2131231226;
    public static final int ic_mr_button_connecting_26_light = 2131231227;
    public static final int ic_mr_button_connecting_27_dark = 2131231228;
    public static final int ic_mr_button_connecting_27_light = 2131231229;
    public static final int ic_mr_button_connecting_28_dark = 2131231230;
    public static final int ic_mr_button_connecting_28_light = 2131231231;
    public static final int ic_mr_button_connecting_29_dark = 2131231232;
    public static final int ic_mr_button_connecting_29_light = 2131231233;
    public static final int ic_mr_button_connecting_30_dark = 2131231234;
    public static final int ic_mr_button_connecting_30_light = 2131231235;
    /**
     * The two frame runs end at 30. Adding frame 31 to either run would collide with the next
     * value, 2131231236.
     */
    public static final int ic_mr_button_disabled_dark = 2131231236;
    public static final int ic_mr_button_disabled_light = 2131231237;
    public static final int ic_mr_button_disconnected_dark = 2131231238;
    public static final int ic_mr_button_disconnected_light = 2131231239;
    public static final int ic_mr_button_grey = 2131231240;
    /**
     * Dark and light are not always adjacent here. The names sort with speaker_group between
     * speaker_dark (2131231277) and speaker_light (2131231280). Light minus dark is 3 for speaker
     * but 1 for speaker_group and tv.
     */
    public static final int ic_vol_type_speaker_dark = 2131231277;
    public static final int ic_vol_type_speaker_group_dark = 2131231278;
    public static final int ic_vol_type_speaker_group_light = 2131231279;
    public static final int ic_vol_type_speaker_light = 2131231280;
    public static final int ic_vol_type_tv_dark = 2131231281;
    public static final int ic_vol_type_tv_light = 2131231282;
    /**
     * This mr_ block runs contiguously from 2131231308 through 2131231327, counting the two IDs
     * set in the static block. Each dark/light pair is dark then dark + 1.
     */
    public static final int mr_button_connected_dark = 2131231308;
    public static final int mr_button_connected_light = 2131231309;
    public static final int mr_button_connecting_dark = 2131231310;
    public static final int mr_button_connecting_light = 2131231311;
    public static final int mr_button_dark = 2131231312;
    public static final int mr_button_light = 2131231313;
    public static final int mr_dialog_close_dark = 2131231314;
    public static final int mr_dialog_close_light = 2131231315;
    public static final int mr_dialog_material_background_dark = 2131231316;
    public static final int mr_dialog_material_background_light = 2131231317;
    /**
     * This is a blank final, so it must be assigned exactly once in the static block below, or the
     * class will not compile. Callers read it at run time rather than inlining it. Reading it
     * triggers class initialization, and it cannot be a switch case label.
     */
    public static final int mr_group_collapse;
    /**
     * Same rules as mr_group_collapse: assigned once in the static block, read at run time, and
     * not usable as a case label.
     */
    public static final int mr_group_expand;
    public static final int mr_media_pause_dark = 2131231320;
    public static final int mr_media_pause_light = 2131231321;
    public static final int mr_media_play_dark = 2131231322;
    public static final int mr_media_play_light = 2131231323;
    public static final int mr_media_stop_dark = 2131231324;
    public static final int mr_media_stop_light = 2131231325;
    public static final int mr_vol_type_audiotrack_dark = 2131231326;
    public static final int mr_vol_type_audiotrack_light = 2131231327;
    /**
     * The notification IDs run contiguously from 2131231339 to 2131231350 in name order. There is
     * no dark/light pairing in this group.
     */
    public static final int notification_action_background = 2131231339;
    public static final int notification_bg = 2131231340;
    public static final int notification_bg_low = 2131231341;
    public static final int notification_bg_low_normal = 2131231342;
    public static final int notification_bg_low_pressed = 2131231343;
    public static final int notification_bg_normal = 2131231344;
    public static final int notification_bg_normal_pressed = 2131231345;
    public static final int notification_icon_background = 2131231346;
    public static final int notification_template_icon_bg = 2131231347;
    public static final int notification_template_icon_low_bg = 2131231348;
    public static final int notification_tile_bg = 2131231349;
    public static final int notify_panel_notification_icon_bg = 2131231350;
    /**
     * These are the highest values in the class, 2131231509 and 2131231510. A new name that sorts
     * after tooltip_ would follow 2131231510.
     */
    public static final int tooltip_frame_dark = 2131231509;
    public static final int tooltip_frame_light = 2131231510;

    // Assigned at class initialization so these two are not compile-time constants.
    static {
        // 2131231318 and 2131231319 fit between mr_dialog_material_background_light (2131231317)
        // and mr_media_pause_dark (2131231320). The static block keeps the ascending sequence
        // unbroken even though these two are assigned out of line.
        mr_group_collapse = 2131231318;
        mr_group_expand = 2131231319;
    }
}
