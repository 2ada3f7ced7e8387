/*
 * Named int constants, one per field, with no methods. Names run in ASCII order, so '_' sorts
 * after capitals and digits and accessibility_custom_action_2 follows _19, and values rise
 * strictly in that same order, so no two fields share a value. Each field is a compile-time
 * constant, so Java copies its literal into every class that uses it, and a changed value reaches
 * those classes only when they are recompiled.
 */
package app.payment2;

/**
 * Final with no declared constructor, so the compiler adds a public no-argument one, and an
 * instance carries no state.
 */
public final class ResourceIds {
	/**
	 * At 2131361808 this sits one below accessibility_custom_action_0, and together with the 32
	 * custom actions it forms a run of 33 consecutive values, 2131361808 through 2131361840.
	 */
	public static final int accessibility_action_clickable_span = 2131361808;

	/**
	 * Values follow name order, not the numeric suffix: _0 is 2131361809 and _1 is 2131361810, but
	 * _10 takes 2131361811, so _n is not _0 plus n.
	 */
	public static final int accessibility_custom_action_0 = 2131361809;
	public static final int accessibility_custom_action_1 = 2131361810;
	public static final int accessibility_custom_action_10 = 2131361811;
	public static final int accessibility_custom_action_11 = 2131361812;
	public static final int accessibility_custom_action_12 = 2131361813;
	public static final int accessibility_custom_action_13 = 2131361814;
	public static final int accessibility_custom_action_14 = 2131361815;
	public static final int accessibility_custom_action_15 = 2131361816;
	public static final int accessibility_custom_action_16 = 2131361817;
	public static final int accessibility_custom_action_17 = 2131361818;
	public static final int accessibility_custom_action_18 = 2131361819;
	public static final int accessibility_custom_action_19 = 2131361820;

	/**
	 * After _19 at 2131361820 comes _2 at 2131361821, then _20 to _29. A formula such as
	 * 2131361809 + n gives 2131361811 for n = 2, which is _10.
	 */
	public static final int accessibility_custom_action_2 = 2131361821;
	public static final int accessibility_custom_action_20 = 2131361822;
	public static final int accessibility_custom_action_21 = 2131361823;
	public static final int accessibility_custom_action_22 = 2131361824;
	public static final int accessibility_custom_action_23 = 2131361825;
	public static final int accessibility_custom_action_24 = 2131361826;
	public static final int accessibility_custom_action_25 = 2131361827;
	public static final int accessibility_custom_action_26 = 2131361828;
	public static final int accessibility_custom_action_27 = 2131361829;
	public static final int accessibility_custom_action_28 = 2131361830;
	public static final int accessibility_custom_action_29 = 2131361831;

	/**
	 * _3 at 2131361832 opens the last group, _31 at 2131361834 is the highest suffix, and _9 at
	 * 2131361840 closes the run.
	 */
	public static final int accessibility_custom_action_3 = 2131361832;
	public static final int accessibility_custom_action_30 = 2131361833;
	public static final int accessibility_custom_action_31 = 2131361834;
	public static final int accessibility_custom_action_4 = 2131361835;
	public static final int accessibility_custom_action_5 = 2131361836;
	public static final int accessibility_custom_action_6 = 2131361837;
	public static final int accessibility_custom_action_7 = 2131361838;
	public static final int accessibility_custom_action_8 = 2131361839;
	public static final int accessibility_custom_action_9 = 2131361840;

	/**
	 * The run breaks here: 2131361841 to 2131361847 belong to no field, and a new run goes from
	 * 2131361848 to action_bar_title at 2131361854.
	 */
	public static final int action_bar = 2131361848;
	public static final int action_bar_activity_content = 2131361849;
	public static final int action_bar_container = 2131361850;
	public static final int action_bar_root = 2131361851;
	public static final int action_bar_spinner = 2131361852;
	public static final int action_bar_subtitle = 2131361853;
	public static final int action_bar_title = 2131361854;
	/**
	 * Two values, 2131361855 and 2131361856, are skipped first. The nine fields from here to
	 * action_mode_close_button take 2131361857 to 2131361865 without gaps.
	 */
	public static final int action_container = 2131361857;
	public static final int action_context_bar = 2131361858;
	public static final int action_divider = 2131361859;
	public static final int action_image = 2131361860;
	public static final int action_menu_divider = 2131361861;
	public static final int action_menu_presenter = 2131361862;
	public static final int action_mode_bar = 2131361863;
	public static final int action_mode_bar_stub = 2131361864;
	public static final int action_mode_close_button = 2131361865;
	/**
	 * 2131361866 to 2131361868 belong to no field, and action_text, actions and
	 * activity_chooser_view_content take 2131361869 to 2131361871.
	 */
	public static final int action_text = 2131361869;
	public static final int actions = 2131361870;
	public static final int activity_chooser_view_content = 2131361871;
	/**
	 * From here on the gaps widen: add is 2131361880 and alertTitle 2131361892, a step of 12, so
	 * neighbouring names need not have neighbouring values.
	 */
	public static final int add = 2131361880;
	public static final int alertTitle = 2131361892;
	public static final int async = 2131361914;
	public static final int blocking = 2131361934;
	public static final int butt = 2131361989;
	public static final int buttonPanel = 2131361991;
	public static final int checkbox = 2131362050;
	public static final int checked = 2131362051;
	public static final int chronometer = 2131362058;
	public static final int content = 2131362096;
	public static final int contentPanel = 2131362097;
	public static final int custom = 2131362115;
	public static final int customPanel = 2131362116;
	public static final int decor_content_parent = 2131362135;
	public static final int default_activity_button = 2131362136;
	public static final int dialog_button = 2131362146;
	public static final int edit_query = 2131362198;
	public static final int expand_activities_button = 2131362265;
	public static final int expanded_menu = 2131362271;
	public static final int forever = 2131362293;
	public static final int fragment_container_view_tag = 2131362298;
	public static final int framelauout = 2131362299;
	public static final int group_divider = 2131362326;
	public static final int home = 2131362338;
	public static final int icon = 2131362343;
	public static final int icon_group = 2131362348;
	public static final int image = 2131362355;
	public static final int img_progress = 2131362366;
	public static final int info = 2131362373;
	public static final int italic = 2131362380;
	public static final int line1 = 2131362410;
	public static final int line3 = 2131362411;
	public static final int listMode = 2131362419;
	public static final int list_item = 2131362422;
	public static final int message = 2131362483;
	public static final int miActionProgress = 2131362485;
	/**
	 * This sits 83 above miActionProgress at 2131362485, the widest step between neighbours in the
	 * table.
	 */
	public static final int multiply = 2131362568;
	public static final int none = 2131362594;
	public static final int normal = 2131362595;
	/**
	 * The five fields from notification_background through on hold 2131362597 to 2131362601 in a
	 * row, while normal at 2131362595 leaves 2131362596 without a field.
	 */
	public static final int notification_background = 2131362597;
	public static final int notification_main_column = 2131362598;
	public static final int notification_main_column_container = 2131362599;
	public static final int off = 2131362600;
	public static final int on = 2131362601;
	public static final int parentPanel = 2131362614;
	public static final int pbProgressAction = 2131362626;
	public static final int progress_circular = 2131362658;
	public static final int progress_horizontal = 2131362659;
	public static final int progressbar = 2131362661;
	public static final int radio = 2131362663;
	public static final int right_icon = 2131362681;
	public static final int right_side = 2131362682;
	public static final int round = 2131362690;
	public static final int screen = 2131362704;
	/**
	 * The three scroll fields take 2131362706 to 2131362708, and the ten search_ fields after them
	 * take 2131362713 to 2131362722, each run without gaps.
	 */
	public static final int scrollIndicatorDown = 2131362706;
	public static final int scrollIndicatorUp = 2131362707;
	public static final int scrollView = 2131362708;
	public static final int search_badge = 2131362713;
	public static final int search_bar = 2131362714;
	public static final int search_button = 2131362715;
	public static final int search_close_btn = 2131362716;
	public static final int search_edit_frame = 2131362717;
	public static final int search_go_btn = 2131362718;
	public static final int search_mag_icon = 2131362719;
	public static final int search_plate = 2131362720;
	public static final int search_src_text = 2131362721;
	public static final int search_voice_btn = 2131362722;
	public static final int select_dialog_listview = 2131362729;
	public static final int shortcut = 2131362745;
	public static final int spacer = 2131362761;
	public static final int special_effects_controller_view_tag = 2131362762;
	public static final int split_action_bar = 2131362769;
	/**
	 * square and the three src_ fields fill 2131362773 to 2131362776 in a row.
	 */
	public static final int square = 2131362773;
	public static final int src_atop = 2131362774;
	public static final int src_in = 2131362775;
	public static final int src_over = 2131362776;
	public static final int submenuarrow = 2131362809;
	public static final int submit_area = 2131362810;
	public static final int tabMode = 2131362820;
	/**
	 * The thirteen tag_ fields run without gaps from 2131362822 to 2131362834, and tabMode just
	 * before them at 2131362820 leaves 2131362821 without a field.
	 */
	public static final int tag_accessibility_actions = 2131362822;
	public static final int tag_accessibility_clickable_spans = 2131362823;
	public static final int tag_accessibility_heading = 2131362824;
	public static final int tag_accessibility_pane_title = 2131362825;
	public static final int tag_on_apply_window_listener = 2131362826;
	public static final int tag_on_receive_content_listener = 2131362827;
	public static final int tag_on_receive_content_mime_types = 2131362828;
	public static final int tag_screen_reader_focusable = 2131362829;
	public static final int tag_state_description = 2131362830;
	public static final int tag_transition_group = 2131362831;
	public static final int tag_unhandled_key_event_manager = 2131362832;
	public static final int tag_unhandled_key_listeners = 2131362833;
	public static final int tag_window_insets_animation_callback = 2131362834;
	public static final int text = 2131362842;
	public static final int text2 = 2131362844;
	public static final int textSpacerNoButtons = 2131362853;
	public static final int textSpacerNoTitle = 2131362854;
	public static final int time = 2131362895;
	public static final int title = 2131362898;
	public static final int titleDividerNoCustom = 2131362899;
	public static final int title_template = 2131362900;
	public static final int toolbar = 2131362916;
	public static final int topPanel = 2131362920;
	public static final int unchecked = 2131362967;
	public static final int uniform = 2131362969;
	public static final int up = 2131362972;
	/**
	 * The three view_tree_ fields hold 2131362989, 2131362990 and 2131362991, and
	 * visible_removing_fragment_view_tag then skips 2131362992.
	 */
	public static final int view_tree_lifecycle_owner = 2131362989;

	public static final int view_tree_saved_state_registry_owner = 2131362990;

	public static final int view_tree_view_model_store_owner = 2131362991;
	public static final int visible_removing_fragment_view_tag = 2131362993;
	public static final int webview = 2131362998;
	/**
	 * At 2131363010 this is the largest value, 12 above webview, and still 16120637 below
	 * Integer.MAX_VALUE (2147483647).
	 */
	public static final int wrap_content = 2131363010;
}
