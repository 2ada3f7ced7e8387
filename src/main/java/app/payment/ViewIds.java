/*
 * Holds a flat table of named int constants and no behaviour. The names run in ASCII order, with
 * upper-case names first, and the values rise strictly in that same order, so no two constants
 * share a value. The values are not consecutive, so a constant's value cannot be worked out from
 * its place in the list. All but webviewurl are compile-time constants, which the compiler copies
 * into each class that reads them.
 */
package app.payment;

/**
 * Only static members are declared, so nothing here depends on an instance; with no constructor
 * written, Java still supplies a public no-argument one.
 */
public final class ViewIds {
    /**
     * NO_DEBUG comes first by name, as upper-case letters sort before lower-case ones, and holds
     * the lowest value, 2131361798.
     */
    public static final int NO_DEBUG = 2131361798;
    /**
     * The step from 2131361798 to 2131361800 skips 2131361799, the first of many gaps between
     * neighbouring values.
     */
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    /**
     * Code that reads these constants is compiled with the literal value in place, so changing a
     * value here needs every class that uses it recompiled, or that class keeps the old number.
     */
    public static final int accelerate = 2131361807;
    public static final int accessibility_action_clickable_span = 2131361808;
    /**
     * The numeric suffixes sort as text, not as numbers: _0 is 2131361809, _1 is 2131361810, then
     * _10 takes 2131361811 rather than _2.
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
     * Following the text order, _2 comes after _19 (2131361820) and gets 2131361821, so a suffix
     * cannot be turned into a value by adding it to _0.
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
    public static final int accessibility_custom_action_3 = 2131361832;
    public static final int accessibility_custom_action_30 = 2131361833;
    /**
     * _31 ends at 2131361834 and _4 follows at 2131361835, again because 31 sorts before 4 as
     * text.
     */
    public static final int accessibility_custom_action_31 = 2131361834;
    public static final int accessibility_custom_action_4 = 2131361835;
    public static final int accessibility_custom_action_5 = 2131361836;
    public static final int accessibility_custom_action_6 = 2131361837;
    public static final int accessibility_custom_action_7 = 2131361838;
    public static final int accessibility_custom_action_8 = 2131361839;
    /**
     * _9 closes the run at 2131361840; the next name, action_bar, jumps to 2131361848.
     */
    public static final int accessibility_custom_action_9 = 2131361840;
    /**
     * action_bar through action_bar_title form an unbroken run, 2131361848 to 2131361854, then
     * action_container resumes at 2131361857.
     */
    public static final int action_bar = 2131361848;
    public static final int action_bar_activity_content = 2131361849;
    public static final int action_bar_container = 2131361850;
    public static final int action_bar_root = 2131361851;
    public static final int action_bar_spinner = 2131361852;
    public static final int action_bar_subtitle = 2131361853;
    public static final int action_bar_title = 2131361854;
    public static final int action_container = 2131361857;
    public static final int action_context_bar = 2131361858;
    public static final int action_divider = 2131361859;
    public static final int action_image = 2131361860;
    public static final int action_menu_divider = 2131361861;
    public static final int action_menu_presenter = 2131361862;
    public static final int action_mode_bar = 2131361863;
    public static final int action_mode_bar_stub = 2131361864;
    public static final int action_mode_close_button = 2131361865;
    public static final int action_text = 2131361869;
    /**
     * actions follows action_text because the underscore sorts before the letter s in ASCII.
     */
    public static final int actions = 2131361870;
    public static final int activity_chooser_view_content = 2131361871;
    public static final int add = 2131361880;
    public static final int alertTitle = 2131361892;
    public static final int aligned = 2131361893;
    public static final int animateToEnd = 2131361902;
    public static final int animateToStart = 2131361903;
    public static final int asConfigured = 2131361913;
    public static final int async = 2131361914;
    public static final int autoComplete = 2131361917;
    public static final int autoCompleteToEnd = 2131361918;
    public static final int autoCompleteToStart = 2131361919;
    public static final int baseline = 2131361926;
    public static final int blocking = 2131361934;
    public static final int bottom = 2131361938;
    public static final int bounce = 2131361941;
    /**
     * buttonPanel, 2131361991, is followed by center at 2131362042, a gap of 51 values.
     */
    public static final int buttonPanel = 2131361991;
    public static final int center = 2131362042;
    public static final int chain = 2131362045;
    public static final int checkbox = 2131362050;
    public static final int checked = 2131362051;
    public static final int chronometer = 2131362058;
    /**
     * Each of these constants can serve as a case label in a switch, since it is a compile-time
     * constant and all values differ.
     */
    public static final int content = 2131362096;
    public static final int contentPanel = 2131362097;
    public static final int cos = 2131362106;
    public static final int custom = 2131362115;
    public static final int customPanel = 2131362116;
    public static final int decelerate = 2131362133;
    public static final int decelerateAndComplete = 2131362134;
    public static final int decor_content_parent = 2131362135;
    public static final int default_activity_button = 2131362136;
    public static final int deltaRelative = 2131362137;
    public static final int dialog_button = 2131362146;
    public static final int dragDown = 2131362170;
    public static final int dragEnd = 2131362171;
    public static final int dragLeft = 2131362172;
    public static final int dragRight = 2131362173;
    public static final int dragStart = 2131362174;
    public static final int dragUp = 2131362175;
    public static final int easeIn = 2131362178;
    public static final int easeInOut = 2131362179;
    public static final int easeOut = 2131362180;
    public static final int edit_query = 2131362198;
    public static final int end = 2131362208;
    public static final int expand_activities_button = 2131362265;
    /**
     * expand_activities_button precedes expanded_menu because the underscore sorts before the
     * letter e.
     */
    public static final int expanded_menu = 2131362271;
    public static final int flip = 2131362290;
    public static final int forever = 2131362293;
    public static final int gone = 2131362314;
    public static final int group_divider = 2131362326;
    public static final int home = 2131362338;
    public static final int honorRequest = 2131362340;
    public static final int icon = 2131362343;
    public static final int icon_group = 2131362348;
    public static final int ignore = 2131362353;
    public static final int ignoreRequest = 2131362354;
    public static final int image = 2131362355;
    public static final int info = 2131362373;
    public static final int invisible = 2131362377;
    public static final int italic = 2131362380;
    public static final int jumpToEnd = 2131362383;
    public static final int jumpToStart = 2131362384;
    public static final int layout = 2131362394;
    public static final int left = 2131362406;
    /**
     * line1 and line3 hold consecutive values, 2131362410 and 2131362411, so the digit in a name
     * says nothing about its value.
     */
    public static final int line1 = 2131362410;
    public static final int line3 = 2131362411;
    public static final int linear = 2131362412;
    /**
     * listMode sorts before list_item because the upper-case M comes before the underscore in
     * ASCII.
     */
    public static final int listMode = 2131362419;
    public static final int list_item = 2131362422;
    public static final int message = 2131362483;
    public static final int middle = 2131362486;
    public static final int motion_base = 2131362497;
    /**
     * multiply jumps from motion_base's 2131362497 to 2131362568, the widest gap in the table at
     * 71.
     */
    public static final int multiply = 2131362568;
    public static final int none = 2131362594;
    public static final int normal = 2131362595;
    public static final int notification_background = 2131362597;
    public static final int notification_main_column = 2131362598;
    public static final int notification_main_column_container = 2131362599;
    public static final int off = 2131362600;
    public static final int on = 2131362601;
    public static final int packed = 2131362610;
    public static final int parent = 2131362613;
    public static final int parentPanel = 2131362614;
    public static final int parentRelative = 2131362615;
    public static final int path = 2131362620;
    public static final int pathRelative = 2131362621;
    public static final int percent = 2131362628;
    public static final int position = 2131362642;
    public static final int postLayout = 2131362643;
    public static final int progress_circular = 2131362658;
    public static final int progress_horizontal = 2131362659;
    public static final int radio = 2131362663;
    public static final int rectangles = 2131362666;
    public static final int reverseSawtooth = 2131362677;
    public static final int right = 2131362679;
    public static final int right_icon = 2131362681;
    public static final int right_side = 2131362682;
    public static final int sawtooth = 2131362702;
    public static final int screen = 2131362704;
    public static final int scrollIndicatorDown = 2131362706;
    public static final int scrollIndicatorUp = 2131362707;
    public static final int scrollView = 2131362708;
    /**
     * The search_ names run unbroken from 2131362713 to 2131362722, ten values for ten names.
     */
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
    public static final int sin = 2131362750;
    public static final int spacer = 2131362761;
    public static final int spline = 2131362768;
    public static final int split_action_bar = 2131362769;
    /**
     * spread and spread_inside are consecutive, 2131362770 and 2131362771, as a name sorts before
     * any longer name it prefixes.
     */
    public static final int spread = 2131362770;
    public static final int spread_inside = 2131362771;
    public static final int square = 2131362773;
    public static final int src_atop = 2131362774;
    public static final int src_in = 2131362775;
    public static final int src_over = 2131362776;
    public static final int standard = 2131362777;
    public static final int start = 2131362779;
    public static final int startHorizontal = 2131362780;
    public static final int startVertical = 2131362782;
    /**
     * startVertical (2131362782) and staticLayout (2131362790) are neighbours by name, since r
     * sorts before t, though eight values apart.
     */
    public static final int staticLayout = 2131362790;
    public static final int staticPostLayout = 2131362791;
    public static final int stop = 2131362794;
    public static final int submenuarrow = 2131362809;
    public static final int submit_area = 2131362810;
    public static final int tabMode = 2131362820;
    /**
     * The tag_ names form short runs: 2131362822 to 2131362825, then 2131362829, then 2131362831
     * to 2131362833.
     */
    public static final int tag_accessibility_actions = 2131362822;
    public static final int tag_accessibility_clickable_spans = 2131362823;
    public static final int tag_accessibility_heading = 2131362824;
    public static final int tag_accessibility_pane_title = 2131362825;
    public static final int tag_screen_reader_focusable = 2131362829;
    public static final int tag_transition_group = 2131362831;
    public static final int tag_unhandled_key_event_manager = 2131362832;
    public static final int tag_unhandled_key_listeners = 2131362833;
    public static final int text = 2131362842;
    /**
     * text2 comes before textSpacerNoButtons since the digit 2 sorts before the upper-case S.
     */
    public static final int text2 = 2131362844;
    public static final int textSpacerNoButtons = 2131362853;
    public static final int textSpacerNoTitle = 2131362854;
    public static final int time = 2131362895;
    public static final int title = 2131362898;
    /**
     * title, titleDividerNoCustom and title_template run 2131362898 to 2131362900; the upper-case
     * D puts the middle name ahead of the underscore.
     */
    public static final int titleDividerNoCustom = 2131362899;
    public static final int title_template = 2131362900;
    public static final int top = 2131362919;
    public static final int topPanel = 2131362920;
    public static final int triangle = 2131362932;
    public static final int unchecked = 2131362967;
    public static final int uniform = 2131362969;
    public static final int up = 2131362972;
    public static final int visible = 2131362992;
    /**
     * Declared as a blank final, so the static block below must assign it exactly once or the
     * class does not compile. As it is not a constant expression, it cannot be a switch case
     * label, and readers fetch its value at run time after the class is initialised.
     */
    public static final int webviewurl;
    public static final int wrap = 2131363009;
    /**
     * wrap_content ends the table with the highest value, 2131363010.
     */
    public static final int wrap_content = 2131363010;

    // Assigned at class initialisation, so it is not a compile-time constant.
    static {
        // 2131362999 sits between visible (2131362992) and wrap (2131363009), so the rising order
        // of values still holds.
        webviewurl = 2131362999;
    }
}
