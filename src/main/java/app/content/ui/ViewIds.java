package app.content.ui;

/**
 * Holds one int id per view name, every field static and final. Across the class the values fill
 * 2131361792 to 2131363017, one step apart. btn_forget_pin (2131361955) and the eight fields
 * assigned in the static block take the slots their neighbours skip, so a new id needs a number
 * outside that run or it will equal an existing one when ids are compared. Every field with an
 * initializer is a compile-time constant, and javac copies its value into each class that reads
 * it. Changing one of those values here without rebuilding the readers leaves them on the old
 * number.
 */
public final class ViewIds {

	/** Store id references for view with id `ALT`. */
	static public final int ALT = 2131361792;

	/** Store id references for view with id `BOTTOM_END`. */
	static public final int BOTTOM_END = 2131361793;

	/** Store id references for view with id `BOTTOM_START`. */
	static public final int BOTTOM_START = 2131361794;

	/** Store id references for view with id `CTRL`. */
	static public final int CTRL = 2131361795;

	/** Store id references for view with id `FUNCTION`. */
	static public final int FUNCTION = 2131361796;

	/** Store id references for view with id `META`. */
	static public final int META = 2131361797;

	/** Store id references for view with id `NO_DEBUG`. */
	static public final int NO_DEBUG = 2131361798;

	/** Store id references for view with id `SHIFT`. */
	static public final int SHIFT = 2131361799;

	/** Store id references for view with id `SHOW_ALL`. */
	static public final int SHOW_ALL = 2131361800;

	/** Store id references for view with id `SHOW_PATH`. */
	static public final int SHOW_PATH = 2131361801;

	/** Store id references for view with id `SHOW_PROGRESS`. */
	static public final int SHOW_PROGRESS = 2131361802;

	/** Store id references for view with id `SYM`. */
	static public final int SYM = 2131361803;

	/** Store id references for view with id `Show_categories_txt`. */
	static public final int Show_categories_txt = 2131361804;

	/** Store id references for view with id `TOP_END`. */
	static public final int TOP_END = 2131361805;

	/** Store id references for view with id `TOP_START`. */
	static public final int TOP_START = 2131361806;

	/** Store id references for view with id `accelerate`. */
	static public final int accelerate = 2131361807;

	/** Store id references for view with id `accessibility_action_clickable_span`. */
	static public final int accessibility_action_clickable_span = 2131361808;

	/** Store id references for view with id `accessibility_custom_action_0`. */
	static public final int accessibility_custom_action_0 = 2131361809;

	/** Store id references for view with id `accessibility_custom_action_1`. */
	static public final int accessibility_custom_action_1 = 2131361810;

	/** Store id references for view with id `accessibility_custom_action_10`. */
	static public final int accessibility_custom_action_10 = 2131361811;

	/** Store id references for view with id `accessibility_custom_action_11`. */
	static public final int accessibility_custom_action_11 = 2131361812;

	/** Store id references for view with id `accessibility_custom_action_12`. */
	static public final int accessibility_custom_action_12 = 2131361813;

	/** Store id references for view with id `accessibility_custom_action_13`. */
	static public final int accessibility_custom_action_13 = 2131361814;

	/** Store id references for view with id `accessibility_custom_action_14`. */
	static public final int accessibility_custom_action_14 = 2131361815;

	/** Store id references for view with id `accessibility_custom_action_15`. */
	static public final int accessibility_custom_action_15 = 2131361816;

	/** Store id references for view with id `accessibility_custom_action_16`. */
	static public final int accessibility_custom_action_16 = 2131361817;

	/** Store id references for view with id `accessibility_custom_action_17`. */
	static public final int accessibility_custom_action_17 = 2131361818;

	/** Store id references for view with id `accessibility_custom_action_18`. */
	static public final int accessibility_custom_action_18 = 2131361819;

	/** Store id references for view with id `accessibility_custom_action_19`. */
	static public final int accessibility_custom_action_19 = 2131361820;

	/** Store id references for view with id `accessibility_custom_action_2`. */
	static public final int accessibility_custom_action_2 = 2131361821;

	/** Store id references for view with id `accessibility_custom_action_20`. */
	static public final int accessibility_custom_action_20 = 2131361822;

	/** Store id references for view with id `accessibility_custom_action_21`. */
	static public final int accessibility_custom_action_21 = 2131361823;

	/** Store id references for view with id `accessibility_custom_action_22`. */
	static public final int accessibility_custom_action_22 = 2131361824;

	/** Store id references for view with id `accessibility_custom_action_23`. */
	static public final int accessibility_custom_action_23 = 2131361825;

	/** Store id references for view with id `accessibility_custom_action_24`. */
	static public final int accessibility_custom_action_24 = 2131361826;

	/** Store id references for view with id `accessibility_custom_action_25`. */
	static public final int accessibility_custom_action_25 = 2131361827;

	/** Store id references for view with id `accessibility_custom_action_26`. */
	static public final int accessibility_custom_action_26 = 2131361828;

	/** Store id references for view with id `accessibility_custom_action_27`. */
	static public final int accessibility_custom_action_27 = 2131361829;

	/** Store id references for view with id `accessibility_custom_action_28`. */
	static public final int accessibility_custom_action_28 = 2131361830;

	/** Store id references for view with id `accessibility_custom_action_29`. */
	static public final int accessibility_custom_action_29 = 2131361831;

	/** Store id references for view with id `accessibility_custom_action_3`. */
	static public final int accessibility_custom_action_3 = 2131361832;

	/** Store id references for view with id `accessibility_custom_action_30`. */
	static public final int accessibility_custom_action_30 = 2131361833;

	/** Store id references for view with id `accessibility_custom_action_31`. */
	static public final int accessibility_custom_action_31 = 2131361834;

	/** Store id references for view with id `accessibility_custom_action_4`. */
	static public final int accessibility_custom_action_4 = 2131361835;

	/** Store id references for view with id `accessibility_custom_action_5`. */
	static public final int accessibility_custom_action_5 = 2131361836;

	/** Store id references for view with id `accessibility_custom_action_6`. */
	static public final int accessibility_custom_action_6 = 2131361837;

	/** Store id references for view with id `accessibility_custom_action_7`. */
	static public final int accessibility_custom_action_7 = 2131361838;

	/** Store id references for view with id `accessibility_custom_action_8`. */
	static public final int accessibility_custom_action_8 = 2131361839;

	/** Store id references for view with id `accessibility_custom_action_9`. */
	static public final int accessibility_custom_action_9 = 2131361840;

	/** Store id references for view with id `account_number_edit_text`. */
	static public final int account_number_edit_text = 2131361841;

	/** Store id references for view with id `account_number_text_input_layout`. */
	static public final int account_number_text_input_layout = 2131361842;

	/** Store id references for view with id `action0`. */
	static public final int action0 = 2131361843;

	/** Store id references for view with id `actionDown`. */
	static public final int actionDown = 2131361844;

	/** Store id references for view with id `actionDownUp`. */
	static public final int actionDownUp = 2131361845;

	/** Store id references for view with id `actionUp`. */
	static public final int actionUp = 2131361846;

	/** Store id references for view with id `action_add_to_queue`. */
	static public final int action_add_to_queue = 2131361847;

	/** Store id references for view with id `action_bar`. */
	static public final int action_bar = 2131361848;

	/** Store id references for view with id `action_bar_activity_content`. */
	static public final int action_bar_activity_content = 2131361849;

	/** Store id references for view with id `action_bar_container`. */
	static public final int action_bar_container = 2131361850;

	/** Store id references for view with id `action_bar_root`. */
	static public final int action_bar_root = 2131361851;

	/** Store id references for view with id `action_bar_spinner`. */
	static public final int action_bar_spinner = 2131361852;

	/** Store id references for view with id `action_bar_subtitle`. */
	static public final int action_bar_subtitle = 2131361853;

	/** Store id references for view with id `action_bar_title`. */
	static public final int action_bar_title = 2131361854;

	/** Store id references for view with id `action_clear_queue`. */
	static public final int action_clear_queue = 2131361855;

	/** Store id references for view with id `action_close`. */
	static public final int action_close = 2131361856;

	/** Store id references for view with id `action_container`. */
	static public final int action_container = 2131361857;

	/** Store id references for view with id `action_context_bar`. */
	static public final int action_context_bar = 2131361858;

	/** Store id references for view with id `action_divider`. */
	static public final int action_divider = 2131361859;

	/** Store id references for view with id `action_image`. */
	static public final int action_image = 2131361860;

	/** Store id references for view with id `action_menu_divider`. */
	static public final int action_menu_divider = 2131361861;

	/** Store id references for view with id `action_menu_presenter`. */
	static public final int action_menu_presenter = 2131361862;

	/** Store id references for view with id `action_mode_bar`. */
	static public final int action_mode_bar = 2131361863;

	/** Store id references for view with id `action_mode_bar_stub`. */
	static public final int action_mode_bar_stub = 2131361864;

	/** Store id references for view with id `action_mode_close_button`. */
	static public final int action_mode_close_button = 2131361865;

	/** Store id references for view with id `action_play_next`. */
	static public final int action_play_next = 2131361866;

	/** Store id references for view with id `action_play_now`. */
	static public final int action_play_now = 2131361867;

	/** Store id references for view with id `action_save`. */
	static public final int action_save = 2131361868;

	/** Store id references for view with id `action_text`. */
	static public final int action_text = 2131361869;

	/** Store id references for view with id `actions`. */
	static public final int actions = 2131361870;

	/** Store id references for view with id `activity_chooser_view_content`. */
	static public final int activity_chooser_view_content = 2131361871;

	/** Store id references for view with id `adView`. */
	static public final int adView = 2131361872;

	/** Store id references for view with id `ad_background_image_view`. */
	static public final int ad_background_image_view = 2131361873;

	/** Store id references for view with id `ad_container`. */
	static public final int ad_container = 2131361874;

	/** Store id references for view with id `ad_image_view`. */
	static public final int ad_image_view = 2131361875;

	/** Store id references for view with id `ad_in_progress_label`. */
	static public final int ad_in_progress_label = 2131361876;

	/** Store id references for view with id `ad_label`. */
	static public final int ad_label = 2131361877;

	/** Store id references for view with id `ad_skip_button`. */
	static public final int ad_skip_button = 2131361878;

	/** Store id references for view with id `ad_skip_text`. */
	static public final int ad_skip_text = 2131361879;

	/** Store id references for view with id `add`. */
	static public final int add = 2131361880;

	/** Store id references for view with id `add_button`. */
	static public final int add_button = 2131361881;

	/** Store id references for view with id `add_payment_method_card`. */
	static public final int add_payment_method_card = 2131361882;

	/** Store id references for view with id `add_payment_method_header`. */
	static public final int add_payment_method_header = 2131361883;

	/** Store id references for view with id `address1`. */
	static public final int address1 = 2131361884;

	/** Store id references for view with id `address1_divider`. */
	static public final int address1_divider = 2131361885;

	/** Store id references for view with id `address1_layout`. */
	static public final int address1_layout = 2131361886;

	/** Store id references for view with id `address2`. */
	static public final int address2 = 2131361887;

	/** Store id references for view with id `address2_divider`. */
	static public final int address2_divider = 2131361888;

	/** Store id references for view with id `address2_layout`. */
	static public final int address2_layout = 2131361889;

	/** Store id references for view with id `adjust_height`. */
	static public final int adjust_height = 2131361890;

	/** Store id references for view with id `adjust_width`. */
	static public final int adjust_width = 2131361891;

	/** Store id references for view with id `alertTitle`. */
	static public final int alertTitle = 2131361892;

	/** Store id references for view with id `aligned`. */
	static public final int aligned = 2131361893;

	/** Store id references for view with id `all`. */
	static public final int all = 2131361894;

	/** Store id references for view with id `allStates`. */
	static public final int allStates = 2131361895;

	/** Store id references for view with id `always`. */
	static public final int always = 2131361896;

	/** Store id references for view with id `android_pay`. */
	static public final int android_pay = 2131361897;

	/** Store id references for view with id `android_pay_dark`. */
	static public final int android_pay_dark = 2131361898;

	/** Store id references for view with id `android_pay_light`. */
	static public final int android_pay_light = 2131361899;

	/** Store id references for view with id `android_pay_light_with_border`. */
	static public final int android_pay_light_with_border = 2131361900;

	/** Store id references for view with id `androidx_compose_ui_view_composition_context`. */
	static public final int androidx_compose_ui_view_composition_context = 2131361901;

	/** Store id references for view with id `animateToEnd`. */
	static public final int animateToEnd = 2131361902;

	/** Store id references for view with id `animateToStart`. */
	static public final int animateToStart = 2131361903;

	/** Store id references for view with id `antiClockwise`. */
	static public final int antiClockwise = 2131361904;

	/** Store id references for view with id `anticipate`. */
	static public final int anticipate = 2131361905;

	/** Store id references for view with id `appCompatImageView`. */
	static public final int appCompatImageView = 2131361906;

	/** Store id references for view with id `appName`. */
	static public final int appName = 2131361907;

	/** Store id references for view with id `app_bar_search`. */
	static public final int app_bar_search = 2131361908;

	/** Store id references for view with id `appbar`. */
	static public final int appbar = 2131361909;

	/** Store id references for view with id `appbarlayout`. */
	static public final int appbarlayout = 2131361910;

	/** Store id references for view with id `arc`. */
	static public final int arc = 2131361911;

	/** Store id references for view with id `arrow`. */
	static public final int arrow = 2131361912;

	/** Store id references for view with id `asConfigured`. */
	static public final int asConfigured = 2131361913;

	/** Store id references for view with id `async`. */
	static public final int async = 2131361914;

	/** Store id references for view with id `audio_list_view`. */
	static public final int audio_list_view = 2131361915;

	/** Store id references for view with id `auto`. */
	static public final int auto = 2131361916;

	/** Store id references for view with id `autoComplete`. */
	static public final int autoComplete = 2131361917;

	/** Store id references for view with id `autoCompleteToEnd`. */
	static public final int autoCompleteToEnd = 2131361918;

	/** Store id references for view with id `autoCompleteToStart`. */
	static public final int autoCompleteToStart = 2131361919;

	/** Store id references for view with id `automatic`. */
	static public final int automatic = 2131361920;

	/** Store id references for view with id `background_image_view`. */
	static public final int background_image_view = 2131361921;

	/** Store id references for view with id `background_place_holder_image_view`. */
	static public final int background_place_holder_image_view = 2131361922;

	/** Store id references for view with id `bank_list`. */
	static public final int bank_list = 2131361923;

	/** Store id references for view with id `banner`. */
	static public final int banner = 2131361924;

	/** Store id references for view with id `barrier`. */
	static public final int barrier = 2131361925;

	/** Store id references for view with id `baseline`. */
	static public final int baseline = 2131361926;

	/** Store id references for view with id `beginOnFirstDraw`. */
	static public final int beginOnFirstDraw = 2131361927;

	/** Store id references for view with id `beginning`. */
	static public final int beginning = 2131361928;

	/** Store id references for view with id `bestChoice`. */
	static public final int bestChoice = 2131361929;

	/** Store id references for view with id `billing_address`. */
	static public final int billing_address = 2131361930;

	/** Store id references for view with id `billing_address_label`. */
	static public final int billing_address_label = 2131361931;

	/** Store id references for view with id `billing_address_widget`. */
	static public final int billing_address_widget = 2131361932;

	/** Store id references for view with id `billing_errors`. */
	static public final int billing_errors = 2131361933;

	/** Store id references for view with id `blocking`. */
	static public final int blocking = 2131361934;

	/** Store id references for view with id `blurred_background_image_view`. */
	static public final int blurred_background_image_view = 2131361935;

	/** Store id references for view with id `book_now`. */
	static public final int book_now = 2131361936;

	/** Store id references for view with id `borderless`. */
	static public final int borderless = 2131361937;

	/** Store id references for view with id `bottom`. */
	static public final int bottom = 2131361938;

	/** Store id references for view with id `bottom_sheet`. */
	static public final int bottom_sheet = 2131361939;

	/** Store id references for view with id `bottom_space`. */
	static public final int bottom_space = 2131361940;

	/** Store id references for view with id `bounce`. */
	static public final int bounce = 2131361941;

	/** Store id references for view with id `bounceBoth`. */
	static public final int bounceBoth = 2131361942;

	/** Store id references for view with id `bounceEnd`. */
	static public final int bounceEnd = 2131361943;

	/** Store id references for view with id `bounceStart`. */
	static public final int bounceStart = 2131361944;

	/** Store id references for view with id `box_count`. */
	static public final int box_count = 2131361945;

	/** Store id references for view with id `brand_icon`. */
	static public final int brand_icon = 2131361946;

	/** Store id references for view with id `brand_logo`. */
	static public final int brand_logo = 2131361947;

	/** Store id references for view with id `browser_actions_header_text`. */
	static public final int browser_actions_header_text = 2131361948;

	/** Store id references for view with id `browser_actions_menu_item_icon`. */
	static public final int browser_actions_menu_item_icon = 2131361949;

	/** Store id references for view with id `browser_actions_menu_item_text`. */
	static public final int browser_actions_menu_item_text = 2131361950;

	/** Store id references for view with id `browser_actions_menu_items`. */
	static public final int browser_actions_menu_items = 2131361951;

	/** Store id references for view with id `browser_actions_menu_view`. */
	static public final int browser_actions_menu_view = 2131361952;

	/** Store id references for view with id `bsb_edit_text`. */
	static public final int bsb_edit_text = 2131361953;

	/** Store id references for view with id `bsb_text_input_layout`. */
	static public final int bsb_text_input_layout = 2131361954;

	/** Store id references for view with id `btn0`. */
	static public final int btn0 = 2131361956;

	/** Store id references for view with id `btn1`. */
	static public final int btn1 = 2131361957;

	/** Store id references for view with id `btn2`. */
	static public final int btn2 = 2131361958;

	/** Store id references for view with id `btn3`. */
	static public final int btn3 = 2131361959;

	/** Store id references for view with id `btn4`. */
	static public final int btn4 = 2131361960;

	/** Store id references for view with id `btn5`. */
	static public final int btn5 = 2131361961;

	/** Store id references for view with id `btn6`. */
	static public final int btn6 = 2131361962;

	/** Store id references for view with id `btn7`. */
	static public final int btn7 = 2131361963;

	/** Store id references for view with id `btn8`. */
	static public final int btn8 = 2131361964;

	/** Store id references for view with id `btn9`. */
	static public final int btn9 = 2131361965;

	/** Store id references for view with id `btnPlay`. */
	static public final int btnPlay = 2131361966;

	/** Store id references for view with id `btnVerify_continue`. */
	static public final int btnVerify_continue = 2131361967;

	/** Store id references for view with id `btn_UpdatePass`. */
	static public final int btn_UpdatePass = 2131361968;

	/** Store id references for view with id `btn_UpdatePass_fset`. */
	static public final int btn_UpdatePass_fset = 2131361969;

	/** Store id references for view with id `btn_age`. */
	static public final int btn_age = 2131361970;

	/** Store id references for view with id `btn_clear_passcode`. */
	static public final int btn_clear_passcode = 2131361971;

	/** Store id references for view with id `btn_custom_google`. */
	static public final int btn_custom_google = 2131361972;

	/** Store id references for view with id `btn_dark`. */
	static public final int btn_dark = 2131361973;

	/** Store id references for view with id `btn_dismiss`. */
	static public final int btn_dismiss = 2131361974;

	/** Store id references for view with id `btn_forget_pin`. */
	static public final int btn_forget_pin = 2131361955;

	/** Store id references for view with id `btn_fullscreen`. */
	static public final int btn_fullscreen = 2131361975;

	/** Store id references for view with id `btn_help`. */
	static public final int btn_help = 2131361976;

	/** Store id references for view with id `btn_language`. */
	static public final int btn_language = 2131361977;

	/** Store id references for view with id `btn_light`. */
	static public final int btn_light = 2131361978;

	/** Store id references for view with id `btn_rabbit_App_login`. */
	static public final int btn_rabbit_App_login = 2131361979;

	/** Store id references for view with id `btn_rabbit_App_loginFb`. */
	static public final int btn_rabbit_App_loginFb = 2131361980;

	/** Store id references for view with id `btn_register_sign_up`. */
	static public final int btn_register_sign_up = 2131361981;

	/** Store id references for view with id `btn_registersign_in`. */
	static public final int btn_registersign_in = 2131361982;

	/** Store id references for view with id `btn_registration`. */
	static public final int btn_registration = 2131361983;

	/** Store id references for view with id `btn_resetPassword`. */
	static public final int btn_resetPassword = 2131361984;

	/** Store id references for view with id `btn_setting`. */
	static public final int btn_setting = 2131361985;

	/** Store id references for view with id `btn_space`. */
	static public final int btn_space = 2131361986;

	/** Store id references for view with id `btn_submit`. */
	static public final int btn_submit = 2131361987;

	/** Store id references for view with id `btn_submit_otp`. */
	static public final int btn_submit_otp = 2131361988;

	/** Store id references for view with id `butt`. */
	static public final int butt = 2131361989;

	/** Store id references for view with id `button`. */
	static public final int button = 2131361990;

	/** Store id references for view with id `buttonPanel`. */
	static public final int buttonPanel = 2131361991;

	/** Store id references for view with id `button_0`. */
	static public final int button_0 = 2131361992;

	/** Store id references for view with id `button_1`. */
	static public final int button_1 = 2131361993;

	/** Store id references for view with id `button_2`. */
	static public final int button_2 = 2131361994;

	/** Store id references for view with id `button_3`. */
	static public final int button_3 = 2131361995;

	/** Store id references for view with id `button_container`. */
	static public final int button_container = 2131361996;

	/** Store id references for view with id `button_play_pause_toggle`. */
	static public final int button_play_pause_toggle = 2131361997;

	/** Store id references for view with id `buyButton`. */
	static public final int buyButton = 2131361998;

	/** Store id references for view with id `buy_button`. */
	static public final int buy_button = 2131361999;

	/** Store id references for view with id `buy_now`. */
	static public final int buy_now = 2131362000;

	/** Store id references for view with id `buy_with`. */
	static public final int buy_with = 2131362001;

	/** Store id references for view with id `buy_with_google`. */
	static public final int buy_with_google = 2131362002;

	/** Store id references for view with id `byteSize_text`. */
	static public final int byteSize_text = 2131362003;

	/** Store id references for view with id `ca_brand_zone`. */
	static public final int ca_brand_zone = 2131362004;

	/** Store id references for view with id `ca_challenge_zone`. */
	static public final int ca_challenge_zone = 2131362005;

	/** Store id references for view with id `ca_information_zone`. */
	static public final int ca_information_zone = 2131362006;

	/** Store id references for view with id `cache_measures`. */
	static public final int cache_measures = 2131362007;

	/** Store id references for view with id `cancel_action`. */
	static public final int cancel_action = 2131362008;

	/** Store id references for view with id `cancel_button`. */
	static public final int cancel_button = 2131362009;

	/** Store id references for view with id `cancel_dialog`. */
	static public final int cancel_dialog = 2131362010;

	/** Store id references for view with id `card`. */
	static public final int card = 2131362011;

	/** Store id references for view with id `card_brand_view`. */
	static public final int card_brand_view = 2131362012;

	/** Store id references for view with id `card_errors`. */
	static public final int card_errors = 2131362013;

	/** Store id references for view with id `card_info_label`. */
	static public final int card_info_label = 2131362014;

	/** Store id references for view with id `card_loading`. */
	static public final int card_loading = 2131362015;

	/** Store id references for view with id `card_multiline_widget`. */
	static public final int card_multiline_widget = 2131362016;

	/** Store id references for view with id `card_multiline_widget_container`. */
	static public final int card_multiline_widget_container = 2131362017;

	/** Store id references for view with id `card_number_edit_text`. */
	static public final int card_number_edit_text = 2131362018;

	/** Store id references for view with id `card_number_text_input_layout`. */
	static public final int card_number_text_input_layout = 2131362019;

	/** Store id references for view with id `carryVelocity`. */
	static public final int carryVelocity = 2131362020;

	/** Store id references for view with id `cast`. */
	static public final int cast = 2131362021;

	/** Store id references for view with id `cast_button_type_closed_caption`. */
	static public final int cast_button_type_closed_caption = 2131362022;

	/** Store id references for view with id `cast_button_type_custom`. */
	static public final int cast_button_type_custom = 2131362023;

	/** Store id references for view with id `cast_button_type_empty`. */
	static public final int cast_button_type_empty = 2131362024;

	/** Store id references for view with id `cast_button_type_forward_30_seconds`. */
	static public final int cast_button_type_forward_30_seconds = 2131362025;

	/** Store id references for view with id `cast_button_type_mute_toggle`. */
	static public final int cast_button_type_mute_toggle = 2131362026;

	/** Store id references for view with id `cast_button_type_play_pause_toggle`. */
	static public final int cast_button_type_play_pause_toggle = 2131362027;

	/** Store id references for view with id `cast_button_type_rewind_30_seconds`. */
	static public final int cast_button_type_rewind_30_seconds = 2131362028;

	/** Store id references for view with id `cast_button_type_skip_next`. */
	static public final int cast_button_type_skip_next = 2131362029;

	/** Store id references for view with id `cast_button_type_skip_previous`. */
	static public final int cast_button_type_skip_previous = 2131362030;

	/** Store id references for view with id `cast_featurehighlight_help_text_body_view`. */
	static public final int cast_featurehighlight_help_text_body_view = 2131362031;

	/** Store id references for view with id `cast_featurehighlight_help_text_header_view`. */
	static public final int cast_featurehighlight_help_text_header_view = 2131362032;

	/** Store id references for view with id `cast_featurehighlight_view`. */
	static public final int cast_featurehighlight_view = 2131362033;

	/** Store id references for view with id `cast_mini_controller`. */
	static public final int cast_mini_controller = 2131362034;

	/** Store id references for view with id `cast_notification_id`. */
	static public final int cast_notification_id = 2131362035;

	/** Store id references for view with id `cast_seek_bar`. */
	static public final int cast_seek_bar = 2131362036;

	/** Store id references for view with id `castcontent`. */
	static public final int castcontent = 2131362037;

	/** Store id references for view with id `categoryCell`. */
	static public final int categoryCell = 2131362038;

	/** Store id references for view with id `cb_do_not_send_otp`. */
	static public final int cb_do_not_send_otp = 2131362039;

	/** Store id references for view with id `cb_nb_userId`. */
	static public final int cb_nb_userId = 2131362040;

	/** Store id references for view with id `cb_send_otp`. */
	static public final int cb_send_otp = 2131362041;

	/** Store id references for view with id `center`. */
	static public final int center = 2131362042;

	/** Store id references for view with id `center_horizontal`. */
	static public final int center_horizontal = 2131362043;

	/** Store id references for view with id `center_vertical`. */
	static public final int center_vertical = 2131362044;

	/** Store id references for view with id `chain`. */
	static public final int chain = 2131362045;

	/** Store id references for view with id `chains`. */
	static public final int chains = 2131362046;

	/** Store id references for view with id `checkBox_term_and_condition`. */
	static public final int checkBox_term_and_condition = 2131362047;

	/** Store id references for view with id `check_icon`. */
	static public final int check_icon = 2131362048;

	/** Store id references for view with id `check_list`. */
	static public final int check_list = 2131362049;

	/** Store id references for view with id `checkbox`. */
	static public final int checkbox = 2131362050;

	/** Store id references for view with id `checked`. */
	static public final int checked = 2131362051;

	/** Store id references for view with id `checkout_btn`. */
	static public final int checkout_btn = 2131362052;

	/** Store id references for view with id `chip`. */
	static public final int chip = 2131362053;

	/** Store id references for view with id `chip1`. */
	static public final int chip1 = 2131362054;

	/** Store id references for view with id `chip2`. */
	static public final int chip2 = 2131362055;

	/** Store id references for view with id `chip3`. */
	static public final int chip3 = 2131362056;

	/** Store id references for view with id `chip_group`. */
	static public final int chip_group = 2131362057;

	/** Store id references for view with id `chronometer`. */
	static public final int chronometer = 2131362058;

	/** Store id references for view with id `circle_clip_tap_view`. */
	static public final int circle_clip_tap_view;

	/** Store id references for view with id `circle_center`. */
	static public final int circle_center = 2131362059;

	/** Store id references for view with id `city`. */
	static public final int city = 2131362061;

	/** Store id references for view with id `city_layout`. */
	static public final int city_layout = 2131362062;

	/** Store id references for view with id `city_postal_container`. */
	static public final int city_postal_container = 2131362063;

	/** Store id references for view with id `city_postal_divider`. */
	static public final int city_postal_divider = 2131362064;

	/** Store id references for view with id `cl_hide_assist`. */
	static public final int cl_hide_assist = 2131362065;

	/** Store id references for view with id `cl_show_assist`. */
	static public final int cl_show_assist = 2131362066;

	/** Store id references for view with id `classic`. */
	static public final int classic = 2131362067;

	/** Store id references for view with id `clear_text`. */
	static public final int clear_text = 2131362068;

	/** Store id references for view with id `clip`. */
	static public final int clip = 2131362069;

	/** Store id references for view with id `clip_horizontal`. */
	static public final int clip_horizontal = 2131362070;

	/** Store id references for view with id `clip_vertical`. */
	static public final int clip_vertical = 2131362071;

	/** Store id references for view with id `clockwise`. */
	static public final int clockwise = 2131362072;

	/** Store id references for view with id `closest`. */
	static public final int closest = 2131362073;

	/** Store id references for view with id `collapseActionView`. */
	static public final int collapseActionView = 2131362074;

	/** Store id references for view with id `com_facebook_body_frame`. */
	static public final int com_facebook_body_frame = 2131362075;

	/** Store id references for view with id `com_facebook_button_xout`. */
	static public final int com_facebook_button_xout = 2131362076;

	/** Store id references for view with id `com_facebook_device_auth_instructions`. */
	static public final int com_facebook_device_auth_instructions = 2131362077;

	/** Store id references for view with id `com_facebook_fragment_container`. */
	static public final int com_facebook_fragment_container = 2131362078;

	/** Store id references for view with id `com_facebook_login_fragment_progress_bar`. */
	static public final int com_facebook_login_fragment_progress_bar = 2131362079;

	/** Store id references for view with id `com_facebook_smart_instructions_0`. */
	static public final int com_facebook_smart_instructions_0 = 2131362080;

	/** Store id references for view with id `com_facebook_smart_instructions_or`. */
	static public final int com_facebook_smart_instructions_or = 2131362081;

	/** Store id references for view with id `com_facebook_tooltip_bubble_view_bottom_pointer`. */
	static public final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362082;

	/** Store id references for view with id `com_facebook_tooltip_bubble_view_text_body`. */
	static public final int com_facebook_tooltip_bubble_view_text_body = 2131362083;

	/** Store id references for view with id `com_facebook_tooltip_bubble_view_top_pointer`. */
	static public final int com_facebook_tooltip_bubble_view_top_pointer = 2131362084;

	/** Store id references for view with id `compose_view_saveable_id_tag`. */
	static public final int compose_view_saveable_id_tag = 2131362085;

	/** Store id references for view with id `confirm_button`. */
	static public final int confirm_button = 2131362086;

	/** Store id references for view with id `confirmation_code`. */
	static public final int confirmation_code = 2131362087;

	/** Store id references for view with id `confirmed_icon`. */
	static public final int confirmed_icon = 2131362088;

	/** Store id references for view with id `confirming_icon`. */
	static public final int confirming_icon = 2131362089;

	/** Store id references for view with id `constraint`. */
	static public final int constraint = 2131362090;

	/** Store id references for view with id `container`. */
	static public final int container = 2131362091;

	/** Store id references for view with id `container_all`. */
	static public final int container_all = 2131362092;

	/** Store id references for view with id `container_cover`. */
	static public final int container_cover = 2131362093;

	/** Store id references for view with id `container_current`. */
	static public final int container_current = 2131362094;

	/** Store id references for view with id `container_exoplayer`. */
	static public final int container_exoplayer = 2131362095;

	/** Store id references for view with id `content`. */
	static public final int content = 2131362096;

	/** Store id references for view with id `contentPanel`. */
	static public final int contentPanel = 2131362097;

	/** Store id references for view with id `content_details_fragment`. */
	static public final int content_details_fragment = 2131362098;

	/** Store id references for view with id `contiguous`. */
	static public final int contiguous = 2131362099;

	/** Store id references for view with id `continuousVelocity`. */
	static public final int continuousVelocity = 2131362100;

	/** Store id references for view with id `controllers`. */
	static public final int controllers = 2131362101;

	/** Store id references for view with id `controls`. */
	static public final int controls = 2131362102;

	/** Store id references for view with id `controls_upcoming`. */
	static public final int controls_upcoming = 2131362103;

	/** Store id references for view with id `coordinator`. */
	static public final int coordinator = 2131362104;

	/** Store id references for view with id `copy_link`. */
	static public final int copy_link = 2131362105;

	/** Store id references for view with id `cos`. */
	static public final int cos = 2131362106;

	/** Store id references for view with id `counterclockwise`. */
	static public final int counterclockwise = 2131362107;

	/** Store id references for view with id `country_autocomplete`. */
	static public final int country_autocomplete = 2131362108;

	/** Store id references for view with id `country_autocomplete_aaw`. */
	static public final int country_autocomplete_aaw = 2131362109;

	/** Store id references for view with id `country_layout`. */
	static public final int country_layout = 2131362110;

	/** Store id references for view with id `country_postal_divider`. */
	static public final int country_postal_divider = 2131362111;

	/** Store id references for view with id `country_text_input_layout`. */
	static public final int country_text_input_layout = 2131362112;

	/** Store id references for view with id `cover_image_view`. */
	static public final int cover_image_view = 2131362113;

	/** Store id references for view with id `currentState`. */
	static public final int currentState = 2131362114;

	/** Store id references for view with id `custom`. */
	static public final int custom = 2131362115;

	/** Store id references for view with id `customPanel`. */
	static public final int customPanel = 2131362116;

	/** Store id references for view with id `cut`. */
	static public final int cut = 2131362117;

	/** Store id references for view with id `cvc_edit_text`. */
	static public final int cvc_edit_text = 2131362118;

	/** Store id references for view with id `cvc_text_input_layout`. */
	static public final int cvc_text_input_layout = 2131362119;

	/** Store id references for view with id `czv_entry_view`. */
	static public final int czv_entry_view = 2131362120;

	/** Store id references for view with id `czv_header`. */
	static public final int czv_header = 2131362121;

	/** Store id references for view with id `czv_info`. */
	static public final int czv_info = 2131362122;

	/** Store id references for view with id `czv_resend_button`. */
	static public final int czv_resend_button = 2131362123;

	/** Store id references for view with id `czv_submit_button`. */
	static public final int czv_submit_button = 2131362124;

	/** Store id references for view with id `czv_whitelist_no_button`. */
	static public final int czv_whitelist_no_button = 2131362125;

	/** Store id references for view with id `czv_whitelist_radio_group`. */
	static public final int czv_whitelist_radio_group = 2131362126;

	/** Store id references for view with id `czv_whitelist_yes_button`. */
	static public final int czv_whitelist_yes_button = 2131362127;

	/** Store id references for view with id `czv_whitelisting_label`. */
	static public final int czv_whitelisting_label = 2131362128;

	/** Store id references for view with id `dark`. */
	static public final int dark = 2131362129;

	/** Store id references for view with id `dataBinding`. */
	static public final int dataBinding = 2131362130;

	/** Store id references for view with id `date_picker_actions`. */
	static public final int date_picker_actions = 2131362131;

	/** Store id references for view with id `days_text`. */
	static public final int days_text = 2131362132;

	/** Store id references for view with id `decelerate`. */
	static public final int decelerate = 2131362133;

	/** Store id references for view with id `decelerateAndComplete`. */
	static public final int decelerateAndComplete = 2131362134;

	/** Store id references for view with id `decor_content_parent`. */
	static public final int decor_content_parent = 2131362135;

	/** Store id references for view with id `default_activity_button`. */
	static public final int default_activity_button = 2131362136;

	/** Store id references for view with id `deltaRelative`. */
	static public final int deltaRelative = 2131362137;

	/** Store id references for view with id `dependency_ordering`. */
	static public final int dependency_ordering = 2131362138;

	/** Store id references for view with id `description`. */
	static public final int description = 2131362139;

	/** Store id references for view with id `design_bottom_sheet`. */
	static public final int design_bottom_sheet = 2131362140;

	/** Store id references for view with id `design_menu_item_action_area`. */
	static public final int design_menu_item_action_area = 2131362141;

	/** Store id references for view with id `design_menu_item_action_area_stub`. */
	static public final int design_menu_item_action_area_stub = 2131362142;

	/** Store id references for view with id `design_menu_item_text`. */
	static public final int design_menu_item_text = 2131362143;

	/** Store id references for view with id `design_navigation_view`. */
	static public final int design_navigation_view = 2131362144;

	/** Store id references for view with id `details`. */
	static public final int details = 2131362145;

	/** Store id references for view with id `dialog_button`. */
	static public final int dialog_button = 2131362146;

	/** Store id references for view with id `dimensions`. */
	static public final int dimensions = 2131362147;

	/** Store id references for view with id `direct`. */
	static public final int direct = 2131362148;

	/** Store id references for view with id `director`. */
	static public final int director = 2131362149;

	/** Store id references for view with id `directorcontent`. */
	static public final int directorcontent = 2131362150;

	/** Store id references for view with id `disableHome`. */
	static public final int disableHome = 2131362151;

	/** Store id references for view with id `disableIntraAutoTransition`. */
	static public final int disableIntraAutoTransition = 2131362152;

	/** Store id references for view with id `disablePostScroll`. */
	static public final int disablePostScroll = 2131362153;

	/** Store id references for view with id `disableScroll`. */
	static public final int disableScroll = 2131362154;

	/** Store id references for view with id `disjoint`. */
	static public final int disjoint = 2131362155;

	/** Store id references for view with id `display_always`. */
	static public final int display_always = 2131362156;

	/** Store id references for view with id `divider_text`. */
	static public final int divider_text = 2131362157;

	/** Store id references for view with id `donate_with`. */
	static public final int donate_with = 2131362158;

	/** Store id references for view with id `donate_with_google`. */
	static public final int donate_with_google = 2131362159;

	/** Store id references for view with id `dotLayout`. */
	static public final int dotLayout = 2131362160;

	/** Store id references for view with id `dot_1`. */
	static public final int dot_1 = 2131362161;

	/** Store id references for view with id `dot_2`. */
	static public final int dot_2 = 2131362162;

	/** Store id references for view with id `dot_3`. */
	static public final int dot_3 = 2131362163;

	/** Store id references for view with id `dot_4`. */
	static public final int dot_4 = 2131362164;

	/** Store id references for view with id `dot_layout`. */
	static public final int dot_layout = 2131362165;

	/** Store id references for view with id `download_button`. */
	static public final int download_button = 2131362166;

	/** Store id references for view with id `download_progress_text`. */
	static public final int download_progress_text = 2131362167;

	/** Store id references for view with id `dragAnticlockwise`. */
	static public final int dragAnticlockwise = 2131362168;

	/** Store id references for view with id `dragClockwise`. */
	static public final int dragClockwise = 2131362169;

	/** Store id references for view with id `dragDown`. */
	static public final int dragDown = 2131362170;

	/** Store id references for view with id `dragEnd`. */
	static public final int dragEnd = 2131362171;

	/** Store id references for view with id `dragLeft`. */
	static public final int dragLeft = 2131362172;

	/** Store id references for view with id `dragRight`. */
	static public final int dragRight = 2131362173;

	/** Store id references for view with id `dragStart`. */
	static public final int dragStart = 2131362174;

	/** Store id references for view with id `dragUp`. */
	static public final int dragUp = 2131362175;

	/** Store id references for view with id `drag_handle`. */
	static public final int drag_handle = 2131362176;

	/** Store id references for view with id `dropdown_menu`. */
	static public final int dropdown_menu = 2131362177;

	/** Store id references for view with id `easeIn`. */
	static public final int easeIn = 2131362178;

	/** Store id references for view with id `easeInOut`. */
	static public final int easeInOut = 2131362179;

	/** Store id references for view with id `easeOut`. */
	static public final int easeOut = 2131362180;

	/** Store id references for view with id `east`. */
	static public final int east = 2131362181;

	/** Store id references for view with id `easy_pay_toolbar`. */
	static public final int easy_pay_toolbar = 2131362182;

	/** Store id references for view with id `easy_pay_toolbar_tv`. */
	static public final int easy_pay_toolbar_tv = 2131362183;

	/** Store id references for view with id `easypay_icon_iv`. */
	static public final int easypay_icon_iv = 2131362184;

	/** Store id references for view with id `edit_email_sign_up`. */
	static public final int edit_email_sign_up = 2131362185;

	/** Store id references for view with id `edit_login_name`. */
	static public final int edit_login_name = 2131362186;

	/** Store id references for view with id `edit_mobile_sign_up`. */
	static public final int edit_mobile_sign_up = 2131362187;

	/** Store id references for view with id `edit_name_sign_up`. */
	static public final int edit_name_sign_up = 2131362188;

	/** Store id references for view with id `edit_newConfPassword`. */
	static public final int edit_newConfPassword = 2131362189;

	/** Store id references for view with id `edit_newConfPassword_fset`. */
	static public final int edit_newConfPassword_fset = 2131362190;

	/** Store id references for view with id `edit_newConfPasswordregister`. */
	static public final int edit_newConfPasswordregister = 2131362191;

	/** Store id references for view with id `edit_newPassword`. */
	static public final int edit_newPassword = 2131362192;

	/** Store id references for view with id `edit_newPassword_fset`. */
	static public final int edit_newPassword_fset = 2131362193;

	/** Store id references for view with id `edit_oldPassword`. */
	static public final int edit_oldPassword = 2131362194;

	/** Store id references for view with id `edit_password`. */
	static public final int edit_password = 2131362195;

	/** Store id references for view with id `edit_passwordsignup`. */
	static public final int edit_passwordsignup = 2131362196;

	/** Store id references for view with id `edit_phone_sign_up`. */
	static public final int edit_phone_sign_up = 2131362197;

	/** Store id references for view with id `edit_query`. */
	static public final int edit_query = 2131362198;

	/** Store id references for view with id `edit_reset_with_emailorphone`. */
	static public final int edit_reset_with_emailorphone = 2131362199;

	/** Store id references for view with id `edit_text_otp`. */
	static public final int edit_text_otp = 2131362200;

	/** Store id references for view with id `elastic`. */
	static public final int elastic = 2131362201;

	/** Store id references for view with id `email`. */
	static public final int email = 2131362202;

	/** Store id references for view with id `email_edit`. */
	static public final int email_edit = 2131362203;

	/** Store id references for view with id `email_edit_text`. */
	static public final int email_edit_text = 2131362204;

	/** Store id references for view with id `email_id`. */
	static public final int email_id = 2131362205;

	/** Store id references for view with id `email_text_input_layout`. */
	static public final int email_text_input_layout = 2131362206;

	/** Store id references for view with id `empty`. */
	static public final int empty = 2131362207;

	/** Store id references for view with id `end`. */
	static public final int end = 2131362208;

	/** Store id references for view with id `endToStart`. */
	static public final int endToStart = 2131362209;

	/** Store id references for view with id `end_padder`. */
	static public final int end_padder = 2131362210;

	/** Store id references for view with id `end_text`. */
	static public final int end_text = 2131362211;

	/** Store id references for view with id `end_text_container`. */
	static public final int end_text_container = 2131362212;

	/** Store id references for view with id `enterAlways`. */
	static public final int enterAlways = 2131362213;

	/** Store id references for view with id `enterAlwaysCollapsed`. */
	static public final int enterAlwaysCollapsed = 2131362214;

	/** Store id references for view with id `episode_name`. */
	static public final int episode_name = 2131362215;

	/** Store id references for view with id `errors`. */
	static public final int errors = 2131362216;

	/** Store id references for view with id `et_address_line_one_aaw`. */
	static public final int et_address_line_one_aaw = 2131362217;

	/** Store id references for view with id `et_address_line_two_aaw`. */
	static public final int et_address_line_two_aaw = 2131362218;

	/** Store id references for view with id `et_card_number`. */
	static public final int et_card_number = 2131362219;

	/** Store id references for view with id `et_city_aaw`. */
	static public final int et_city_aaw = 2131362220;

	/** Store id references for view with id `et_cvc`. */
	static public final int et_cvc = 2131362221;

	/** Store id references for view with id `et_expiry`. */
	static public final int et_expiry = 2131362222;

	/** Store id references for view with id `et_name_aaw`. */
	static public final int et_name_aaw = 2131362223;

	/** Store id references for view with id `et_nb_password`. */
	static public final int et_nb_password = 2131362224;

	/** Store id references for view with id `et_nb_root`. */
	static public final int et_nb_root = 2131362225;

	/** Store id references for view with id `et_nb_userIdCustomerId`. */
	static public final int et_nb_userIdCustomerId = 2131362226;

	/** Store id references for view with id `et_otp1`. */
	static public final int et_otp1 = 2131362227;

	/** Store id references for view with id `et_otp2`. */
	static public final int et_otp2 = 2131362228;

	/** Store id references for view with id `et_otp3`. */
	static public final int et_otp3 = 2131362229;

	/** Store id references for view with id `et_otp4`. */
	static public final int et_otp4 = 2131362230;

	/** Store id references for view with id `et_otp5`. */
	static public final int et_otp5 = 2131362231;

	/** Store id references for view with id `et_phone_number_aaw`. */
	static public final int et_phone_number_aaw = 2131362232;

	/** Store id references for view with id `et_postal_code`. */
	static public final int et_postal_code = 2131362233;

	/** Store id references for view with id `et_postal_code_aaw`. */
	static public final int et_postal_code_aaw = 2131362234;

	/** Store id references for view with id `et_state_aaw`. */
	static public final int et_state_aaw = 2131362235;

	/** Store id references for view with id `exitUntilCollapsed`. */
	static public final int exitUntilCollapsed = 2131362236;

	/** Store id references for view with id `exo_ad_overlay`. */
	static public final int exo_ad_overlay = 2131362237;

	/** Store id references for view with id `exo_artwork`. */
	static public final int exo_artwork = 2131362238;

	/** Store id references for view with id `exo_buffering`. */
	static public final int exo_buffering = 2131362239;

	/** Store id references for view with id `exo_content_frame`. */
	static public final int exo_content_frame = 2131362240;

	/** Store id references for view with id `exo_controller`. */
	static public final int exo_controller = 2131362241;

	/** Store id references for view with id `exo_controller_placeholder`. */
	static public final int exo_controller_placeholder = 2131362242;

	/** Store id references for view with id `exo_duration`. */
	static public final int exo_duration = 2131362243;

	/** Store id references for view with id `exo_error_message`. */
	static public final int exo_error_message = 2131362244;

	/** Store id references for view with id `exo_ffwd`. */
	static public final int exo_ffwd = 2131362245;

	/** Store id references for view with id `exo_ll_controls`. */
	static public final int exo_ll_controls = 2131362246;

	/** Store id references for view with id `exo_ll_timebar`. */
	static public final int exo_ll_timebar = 2131362247;

	/** Store id references for view with id `exo_next`. */
	static public final int exo_next = 2131362248;

	/** Store id references for view with id `exo_next_custom_button`. */
	static public final int exo_next_custom_button = 2131362249;

	/** Store id references for view with id `exo_overlay`. */
	static public final int exo_overlay = 2131362250;

	/** Store id references for view with id `exo_pause`. */
	static public final int exo_pause = 2131362251;

	/** Store id references for view with id `exo_play`. */
	static public final int exo_play = 2131362252;

	/** Store id references for view with id `exo_position`. */
	static public final int exo_position = 2131362253;

	/** Store id references for view with id `exo_prev`. */
	static public final int exo_prev = 2131362254;

	/** Store id references for view with id `exo_prev_custom_button`. */
	static public final int exo_prev_custom_button = 2131362255;

	/** Store id references for view with id `exo_progress`. */
	static public final int exo_progress = 2131362256;

	/** Store id references for view with id `exo_progress_placeholder`. */
	static public final int exo_progress_placeholder = 2131362257;

	/** Store id references for view with id `exo_repeat_toggle`. */
	static public final int exo_repeat_toggle = 2131362258;

	/** Store id references for view with id `exo_rew`. */
	static public final int exo_rew = 2131362259;

	/** Store id references for view with id `exo_shuffle`. */
	static public final int exo_shuffle = 2131362260;

	/** Store id references for view with id `exo_shutter`. */
	static public final int exo_shutter = 2131362261;

	/** Store id references for view with id `exo_subtitles`. */
	static public final int exo_subtitles = 2131362262;

	/** Store id references for view with id `exo_track_selection_view`. */
	static public final int exo_track_selection_view = 2131362263;

	/** Store id references for view with id `exo_vr`. */
	static public final int exo_vr = 2131362264;

	/** Store id references for view with id `expand_activities_button`. */
	static public final int expand_activities_button = 2131362265;

	/** Store id references for view with id `expand_arrow`. */
	static public final int expand_arrow = 2131362266;

	/** Store id references for view with id `expand_container`. */
	static public final int expand_container = 2131362267;

	/** Store id references for view with id `expand_label`. */
	static public final int expand_label = 2131362268;

	/** Store id references for view with id `expand_text`. */
	static public final int expand_text = 2131362269;

	/** Store id references for view with id `expanded_controller_layout`. */
	static public final int expanded_controller_layout = 2131362270;

	/** Store id references for view with id `expanded_menu`. */
	static public final int expanded_menu = 2131362271;

	/** Store id references for view with id `expiry`. */
	static public final int expiry = 2131362272;

	/** Store id references for view with id `expiry_date_edit_text`. */
	static public final int expiry_date_edit_text = 2131362273;

	/** Store id references for view with id `expiry_date_text_input_layout`. */
	static public final int expiry_date_text_input_layout = 2131362274;

	/** Store id references for view with id `fade`. */
	static public final int fade = 2131362275;

	/** Store id references for view with id `fhd_radio_button`. */
	static public final int fhd_radio_button = 2131362276;

	/** Store id references for view with id `fill`. */
	static public final int fill = 2131362277;

	/** Store id references for view with id `fill_horizontal`. */
	static public final int fill_horizontal = 2131362278;

	/** Store id references for view with id `fill_vertical`. */
	static public final int fill_vertical = 2131362279;

	/** Store id references for view with id `filled`. */
	static public final int filled = 2131362280;

	/** Store id references for view with id `fingerprint_description`. */
	static public final int fingerprint_description = 2131362281;

	/** Store id references for view with id `fingerprint_error`. */
	static public final int fingerprint_error = 2131362282;

	/** Store id references for view with id `fingerprint_icon`. */
	static public final int fingerprint_icon = 2131362283;

	/** Store id references for view with id `fingerprint_subtitle`. */
	static public final int fingerprint_subtitle = 2131362284;

	/** Store id references for view with id `fit`. */
	static public final int fit = 2131362285;

	/** Store id references for view with id `fitToContents`. */
	static public final int fitToContents = 2131362286;

	/** Store id references for view with id `fixed`. */
	static public final int fixed = 2131362287;

	/** Store id references for view with id `fixed_height`. */
	static public final int fixed_height = 2131362288;

	/** Store id references for view with id `fixed_width`. */
	static public final int fixed_width = 2131362289;

	/** Store id references for view with id `flip`. */
	static public final int flip = 2131362290;

	/** Store id references for view with id `floating`. */
	static public final int floating = 2131362291;

	/** Store id references for view with id `footer_container`. */
	static public final int footer_container = 2131362292;

	/** Store id references for view with id `forever`. */
	static public final int forever = 2131362293;

	/** Store id references for view with id `forword_btn`. */
	static public final int forword_btn = 2131362294;

	/** Store id references for view with id `fragment_area`. */
	static public final int fragment_area = 2131362295;

	/** Store id references for view with id `fragment_container`. */
	static public final int fragment_container = 2131362296;

	/** Store id references for view with id `fragment_container_parent`. */
	static public final int fragment_container_parent = 2131362297;

	/** Store id references for view with id `fragment_container_view_tag`. */
	static public final int fragment_container_view_tag = 2131362298;

	/** Store id references for view with id `framelauout`. */
	static public final int framelauout = 2131362299;

	/** Store id references for view with id `fromBottom`. */
	static public final int fromBottom = 2131362300;

	/** Store id references for view with id `frost`. */
	static public final int frost = 2131362301;

	/** Store id references for view with id `full_name`. */
	static public final int full_name = 2131362302;

	/** Store id references for view with id `fullscreen_button`. */
	static public final int fullscreen_button = 2131362303;

	/** Store id references for view with id `gatewayLogo`. */
	static public final int gatewayLogo = 2131362304;

	/** Store id references for view with id `gatewayName`. */
	static public final int gatewayName = 2131362305;

	/** Store id references for view with id `genre_container`. */
	static public final int genre_container = 2131362306;

	/** Store id references for view with id `ghost_view`. */
	static public final int ghost_view = 2131362307;

	/** Store id references for view with id `ghost_view_holder`. */
	static public final int ghost_view_holder = 2131362308;

	/** Store id references for view with id `give_us_a_review_landmine_button`. */
	static public final int give_us_a_review_landmine_button = 2131362309;

	/** Store id references for view with id `give_us_a_review_landmine_main_layout`. */
	static public final int give_us_a_review_landmine_main_layout = 2131362310;

	/** Store id references for view with id `give_us_a_review_landmine_text_1`. */
	static public final int give_us_a_review_landmine_text_1 = 2131362311;

	/** Store id references for view with id `give_us_a_review_landmine_text_2`. */
	static public final int give_us_a_review_landmine_text_2 = 2131362312;

	/** Store id references for view with id `glide_custom_view_target_tag`. */
	static public final int glide_custom_view_target_tag = 2131362313;

	/** Store id references for view with id `gone`. */
	static public final int gone = 2131362314;

	/** Store id references for view with id `googleMaterial2`. */
	static public final int googleMaterial2 = 2131362315;

	/** Store id references for view with id `google_pay_button`. */
	static public final int google_pay_button = 2131362316;

	/** Store id references for view with id `google_pay_button_icon`. */
	static public final int google_pay_button_icon = 2131362317;

	/** Store id references for view with id `google_pay_divider`. */
	static public final int google_pay_divider = 2131362318;

	/** Store id references for view with id `google_pay_mark`. */
	static public final int google_pay_mark = 2131362319;

	/** Store id references for view with id `google_wallet_classic`. */
	static public final int google_wallet_classic = 2131362320;

	/** Store id references for view with id `google_wallet_grayscale`. */
	static public final int google_wallet_grayscale = 2131362321;

	/** Store id references for view with id `google_wallet_monochrome`. */
	static public final int google_wallet_monochrome = 2131362322;

	/** Store id references for view with id `graph`. */
	static public final int graph = 2131362323;

	/** Store id references for view with id `graph_wrap`. */
	static public final int graph_wrap = 2131362324;

	/** Store id references for view with id `grayscale`. */
	static public final int grayscale = 2131362325;

	/** Store id references for view with id `group_divider`. */
	static public final int group_divider = 2131362326;

	/** Store id references for view with id `grouping`. */
	static public final int grouping = 2131362327;

	/** Store id references for view with id `groups`. */
	static public final int groups = 2131362328;

	/** Store id references for view with id `guideline`. */
	static public final int guideline = 2131362329;

	/** Store id references for view with id `hardware`. */
	static public final int hardware = 2131362330;

	/** Store id references for view with id `header`. */
	static public final int header = 2131362331;

	/** Store id references for view with id `header_title`. */
	static public final int header_title = 2131362332;

	/** Store id references for view with id `hide_in_inspector_tag`. */
	static public final int hide_in_inspector_tag = 2131362333;

	/** Store id references for view with id `hideable`. */
	static public final int hideable = 2131362334;

	/** Store id references for view with id `high_radio_button`. */
	static public final int high_radio_button = 2131362335;

	/** Store id references for view with id `holo_dark`. */
	static public final int holo_dark = 2131362336;

	/** Store id references for view with id `holo_light`. */
	static public final int holo_light = 2131362337;

	/** Store id references for view with id `home`. */
	static public final int home = 2131362338;

	/** Store id references for view with id `homeAsUp`. */
	static public final int homeAsUp = 2131362339;

	/** Store id references for view with id `honorRequest`. */
	static public final int honorRequest = 2131362340;

	/** Store id references for view with id `horizontal_only`. */
	static public final int horizontal_only = 2131362341;

	/** Store id references for view with id `hybrid`. */
	static public final int hybrid = 2131362342;

	/** Store id references for view with id `icon`. */
	static public final int icon = 2131362343;

	/** Store id references for view with id `icon_1`. */
	static public final int icon_1;

	/** Store id references for view with id `icon_2`. */
	static public final int icon_2;

	/** Store id references for view with id `icon_3`. */
	static public final int icon_3;

	/** Store id references for view with id `icon_frame`. */
	static public final int icon_frame = 2131362347;

	/** Store id references for view with id `icon_group`. */
	static public final int icon_group = 2131362348;

	/** Store id references for view with id `icon_only`. */
	static public final int icon_only = 2131362349;

	/** Store id references for view with id `icon_status`. */
	static public final int icon_status = 2131362350;

	/** Store id references for view with id `icon_view`. */
	static public final int icon_view = 2131362351;

	/** Store id references for view with id `ifRoom`. */
	static public final int ifRoom = 2131362352;

	/** Store id references for view with id `ignore`. */
	static public final int ignore = 2131362353;

	/** Store id references for view with id `ignoreRequest`. */
	static public final int ignoreRequest = 2131362354;

	/** Store id references for view with id `image`. */
	static public final int image = 2131362355;

	/** Store id references for view with id `imageView`. */
	static public final int imageView = 2131362356;

	/** Store id references for view with id `imageView1`. */
	static public final int imageView1 = 2131362357;

	/** Store id references for view with id `imageView2`. */
	static public final int imageView2 = 2131362358;

	/** Store id references for view with id `imageViewShare`. */
	static public final int imageViewShare = 2131362359;

	/** Store id references for view with id `imageViewShareApp`. */
	static public final int imageViewShareApp = 2131362360;

	/** Store id references for view with id `imageView_UpcomingShow`. */
	static public final int imageView_UpcomingShow = 2131362361;

	/** Store id references for view with id `imageView_searchShow`. */
	static public final int imageView_searchShow = 2131362362;

	/** Store id references for view with id `image_view2`. */
	static public final int image_view2 = 2131362363;

	/** Store id references for view with id `img_hide_assist`. */
	static public final int img_hide_assist = 2131362364;

	/** Store id references for view with id `img_paytm_assist_banner`. */
	static public final int img_paytm_assist_banner = 2131362365;

	/** Store id references for view with id `img_progress`. */
	static public final int img_progress = 2131362366;

	/** Store id references for view with id `img_pwd_show`. */
	static public final int img_pwd_show = 2131362367;

	/** Store id references for view with id `img_show_assist`. */
	static public final int img_show_assist = 2131362368;

	/** Store id references for view with id `img_shows_thumb`. */
	static public final int img_shows_thumb = 2131362369;

	/** Store id references for view with id `immediateStop`. */
	static public final int immediateStop = 2131362370;

	/** Store id references for view with id `include`. */
	static public final int include = 2131362371;

	/** Store id references for view with id `included`. */
	static public final int included = 2131362372;

	/** Store id references for view with id `info`. */
	static public final int info = 2131362373;

	/** Store id references for view with id `inline`. */
	static public final int inline = 2131362374;

	/** Store id references for view with id `inspection_slot_table_set`. */
	static public final int inspection_slot_table_set = 2131362375;

	/** Store id references for view with id `internal`. */
	static public final int internal = 2131362376;

	/** Store id references for view with id `invisible`. */
	static public final int invisible = 2131362377;

	/** Store id references for view with id `inward`. */
	static public final int inward = 2131362378;

	/** Store id references for view with id `issuer_image`. */
	static public final int issuer_image = 2131362379;

	/** Store id references for view with id `italic`. */
	static public final int italic = 2131362380;

	/** Store id references for view with id `item_touch_helper_previous_elevation`. */
	static public final int item_touch_helper_previous_elevation = 2131362381;

	/** Store id references for view with id `iv_check_mark`. */
	static public final int iv_check_mark = 2131362382;

	/** Store id references for view with id `jumpToEnd`. */
	static public final int jumpToEnd = 2131362383;

	/** Store id references for view with id `jumpToStart`. */
	static public final int jumpToStart = 2131362384;

	/** Store id references for view with id `label`. */
	static public final int label = 2131362385;

	/** Store id references for view with id `label_email`. */
	static public final int label_email = 2131362386;

	/** Store id references for view with id `label_expiry`. */
	static public final int label_expiry = 2131362387;

	/** Store id references for view with id `label_login_type`. */
	static public final int label_login_type = 2131362388;

	/** Store id references for view with id `label_mobile`. */
	static public final int label_mobile = 2131362389;

	/** Store id references for view with id `label_name`. */
	static public final int label_name = 2131362390;

	/** Store id references for view with id `label_subscription`. */
	static public final int label_subscription = 2131362391;

	/** Store id references for view with id `labeled`. */
	static public final int labeled = 2131362392;

	/** Store id references for view with id `large`. */
	static public final int large = 2131362393;

	/** Store id references for view with id `layout`. */
	static public final int layout = 2131362394;

	/** Store id references for view with id `layout_netbanking`. */
	static public final int layout_netbanking = 2131362395;

	/** Store id references for view with id `lbl2`. */
	static public final int lbl2 = 2131362396;

	/** Store id references for view with id `lbl_app_support`. */
	static public final int lbl_app_support = 2131362397;

	/** Store id references for view with id `lbl_app_version`. */
	static public final int lbl_app_version = 2131362398;

	/** Store id references for view with id `lbl_btn_ForgetPassword`. */
	static public final int lbl_btn_ForgetPassword = 2131362399;

	/** Store id references for view with id `lbl_btn_and_swipe_register`. */
	static public final int lbl_btn_and_swipe_register = 2131362400;

	/** Store id references for view with id `lbl_changePassword`. */
	static public final int lbl_changePassword = 2131362401;

	/** Store id references for view with id `lbl_forget_password_flash`. */
	static public final int lbl_forget_password_flash = 2131362402;

	/** Store id references for view with id `lbl_forget_password_str`. */
	static public final int lbl_forget_password_str = 2131362403;

	/** Store id references for view with id `lbl_img_forget_password`. */
	static public final int lbl_img_forget_password = 2131362404;

	/** Store id references for view with id `lbltxt`. */
	static public final int lbltxt = 2131362405;

	/** Store id references for view with id `left`. */
	static public final int left = 2131362406;

	/** Store id references for view with id `leftToRight`. */
	static public final int leftToRight = 2131362407;

	/** Store id references for view with id `legacy`. */
	static public final int legacy = 2131362408;

	/** Store id references for view with id `light`. */
	static public final int light = 2131362409;

	/** Store id references for view with id `line1`. */
	static public final int line1 = 2131362410;

	/** Store id references for view with id `line3`. */
	static public final int line3 = 2131362411;

	/** Store id references for view with id `linear`. */
	static public final int linear = 2131362412;

	/** Store id references for view with id `linearLayout`. */
	static public final int linearLayout = 2131362413;

	/** Store id references for view with id `linearLayout1`. */
	static public final int linearLayout1 = 2131362414;

	/** Store id references for view with id `linearLayout2`. */
	static public final int linearLayout2 = 2131362415;

	/** Store id references for view with id `linearLayout3`. */
	static public final int linearLayout3 = 2131362416;

	/** Store id references for view with id `linearLayout4`. */
	static public final int linearLayout4 = 2131362417;

	/** Store id references for view with id `linear_layout_lbl`. */
	static public final int linear_layout_lbl = 2131362418;

	/** Store id references for view with id `listMode`. */
	static public final int listMode = 2131362419;

	/** Store id references for view with id `list_child`. */
	static public final int list_child = 2131362420;

	/** Store id references for view with id `list_footer`. */
	static public final int list_footer = 2131362421;

	/** Store id references for view with id `list_item`. */
	static public final int list_item = 2131362422;

	/** Store id references for view with id `list_parent`. */
	static public final int list_parent = 2131362423;

	/** Store id references for view with id `list_payment_gateway`. */
	static public final int list_payment_gateway = 2131362424;

	/** Store id references for view with id `list_view`. */
	static public final int list_view = 2131362425;

	/** Store id references for view with id `list_view1`. */
	static public final int list_view1 = 2131362426;

	/** Store id references for view with id `list_view2`. */
	static public final int list_view2 = 2131362427;

	/** Store id references for view with id `listview_background_shape`. */
	static public final int listview_background_shape = 2131362428;

	/** Store id references for view with id `live_indicator_dot`. */
	static public final int live_indicator_dot = 2131362429;

	/** Store id references for view with id `live_indicator_text`. */
	static public final int live_indicator_text = 2131362430;

	/** Store id references for view with id `live_indicators`. */
	static public final int live_indicators = 2131362431;

	/** Store id references for view with id `ll_loader`. */
	static public final int ll_loader = 2131362432;

	/** Store id references for view with id `ll_nb_login`. */
	static public final int ll_nb_login = 2131362433;

	/** Store id references for view with id `ll_nb_root_container`. */
	static public final int ll_nb_root_container = 2131362434;

	/** Store id references for view with id `ll_nb_user_id_Selector`. */
	static public final int ll_nb_user_id_Selector = 2131362435;

	/** Store id references for view with id `loading_indicator`. */
	static public final int loading_indicator = 2131362436;

	/** Store id references for view with id `lockImg`. */
	static public final int lockImg = 2131362437;

	/** Store id references for view with id `lockImglogo`. */
	static public final int lockImglogo = 2131362438;

	/** Store id references for view with id `lock_icon`. */
	static public final int lock_icon = 2131362439;

	/** Store id references for view with id `lock_info`. */
	static public final int lock_info = 2131362440;

	/** Store id references for view with id `lock_keypad`. */
	static public final int lock_keypad = 2131362441;

	/** Store id references for view with id `login_button_facebook_main`. */
	static public final int login_button_facebook_main = 2131362442;

	/** Store id references for view with id `logo`. */
	static public final int logo = 2131362443;

	/** Store id references for view with id `logoIcon`. */
	static public final int logoIcon = 2131362444;

	/** Store id references for view with id `logo_only`. */
	static public final int logo_only = 2131362445;

	/** Store id references for view with id `lottie_layer_name`. */
	static public final int lottie_layer_name = 2131362446;

	/** Store id references for view with id `mLabel`. */
	static public final int mLabel = 2131362447;

	/** Store id references for view with id `main_recylerview`. */
	static public final int main_recylerview = 2131362448;

	/** Store id references for view with id `main_splash_container`. */
	static public final int main_splash_container = 2131362449;

	/** Store id references for view with id `mandate_acceptance_text_view`. */
	static public final int mandate_acceptance_text_view = 2131362450;

	/** Store id references for view with id `masked`. */
	static public final int masked = 2131362451;

	/** Store id references for view with id `masked_card_item`. */
	static public final int masked_card_item = 2131362452;

	/** Store id references for view with id `match_constraint`. */
	static public final int match_constraint = 2131362453;

	/** Store id references for view with id `match_parent`. */
	static public final int match_parent = 2131362454;

	/** Store id references for view with id `material`. */
	static public final int material = 2131362455;

	/** Store id references for view with id `materialButton`. */
	static public final int materialButton = 2131362456;

	/** Store id references for view with id `materialCardView`. */
	static public final int materialCardView = 2131362457;

	/** Store id references for view with id `materialCardViewPayment`. */
	static public final int materialCardViewPayment = 2131362458;

	/** Store id references for view with id `materialTextView`. */
	static public final int materialTextView = 2131362459;

	/** Store id references for view with id `materialTextView2`. */
	static public final int materialTextView2 = 2131362460;

	/** Store id references for view with id `material_clock_display`. */
	static public final int material_clock_display = 2131362461;

	/** Store id references for view with id `material_clock_face`. */
	static public final int material_clock_face = 2131362462;

	/** Store id references for view with id `material_clock_hand`. */
	static public final int material_clock_hand = 2131362463;

	/** Store id references for view with id `material_clock_period_am_button`. */
	static public final int material_clock_period_am_button = 2131362464;

	/** Store id references for view with id `material_clock_period_pm_button`. */
	static public final int material_clock_period_pm_button = 2131362465;

	/** Store id references for view with id `material_clock_period_toggle`. */
	static public final int material_clock_period_toggle = 2131362466;

	/** Store id references for view with id `material_hour_text_input`. */
	static public final int material_hour_text_input = 2131362467;

	/** Store id references for view with id `material_hour_tv`. */
	static public final int material_hour_tv = 2131362468;

	/** Store id references for view with id `material_label`. */
	static public final int material_label = 2131362469;

	/** Store id references for view with id `material_minute_text_input`. */
	static public final int material_minute_text_input = 2131362470;

	/** Store id references for view with id `material_minute_tv`. */
	static public final int material_minute_tv = 2131362471;

	/** Store id references for view with id `material_textinput_timepicker`. */
	static public final int material_textinput_timepicker = 2131362472;

	/** Store id references for view with id `material_timepicker_cancel_button`. */
	static public final int material_timepicker_cancel_button = 2131362473;

	/** Store id references for view with id `material_timepicker_container`. */
	static public final int material_timepicker_container = 2131362474;

	/** Store id references for view with id `material_timepicker_edit_text`. */
	static public final int material_timepicker_edit_text = 2131362475;

	/** Store id references for view with id `material_timepicker_mode_button`. */
	static public final int material_timepicker_mode_button = 2131362476;

	/** Store id references for view with id `material_timepicker_ok_button`. */
	static public final int material_timepicker_ok_button = 2131362477;

	/** Store id references for view with id `material_timepicker_view`. */
	static public final int material_timepicker_view = 2131362478;

	/** Store id references for view with id `material_value_index`. */
	static public final int material_value_index = 2131362479;

	/** Store id references for view with id `media_actions`. */
	static public final int media_actions = 2131362480;

	/** Store id references for view with id `media_dubbed_language`. */
	static public final int media_dubbed_language = 2131362481;

	/** Store id references for view with id `media_route_menu_item`. */
	static public final int media_route_menu_item = 2131362482;

	/** Store id references for view with id `message`. */
	static public final int message = 2131362483;

	/** Store id references for view with id `messenger_send_button`. */
	static public final int messenger_send_button = 2131362484;

	/** Store id references for view with id `miActionProgress`. */
	static public final int miActionProgress = 2131362485;

	/** Store id references for view with id `middle`. */
	static public final int middle = 2131362486;

	/** Store id references for view with id `mini`. */
	static public final int mini = 2131362487;

	/** Store id references for view with id `mobile_no`. */
	static public final int mobile_no = 2131362488;

	/** Store id references for view with id `monochrome`. */
	static public final int monochrome = 2131362489;

	/** Store id references for view with id `month_grid`. */
	static public final int month_grid = 2131362490;

	/** Store id references for view with id `month_navigation_bar`. */
	static public final int month_navigation_bar = 2131362491;

	/** Store id references for view with id `month_navigation_fragment_toggle`. */
	static public final int month_navigation_fragment_toggle = 2131362492;

	/** Store id references for view with id `month_navigation_next`. */
	static public final int month_navigation_next = 2131362493;

	/** Store id references for view with id `month_navigation_previous`. */
	static public final int month_navigation_previous = 2131362494;

	/** Store id references for view with id `month_title`. */
	static public final int month_title = 2131362495;

	/** Store id references for view with id `more_option`. */
	static public final int more_option = 2131362496;

	/** Store id references for view with id `motion_base`. */
	static public final int motion_base = 2131362497;

	/** Store id references for view with id `moviename`. */
	static public final int moviename = 2131362498;

	/** Store id references for view with id `mr_art`. */
	static public final int mr_art = 2131362499;

	/** Store id references for view with id `mr_cast_checkbox`. */
	static public final int mr_cast_checkbox = 2131362500;

	/** Store id references for view with id `mr_cast_close_button`. */
	static public final int mr_cast_close_button = 2131362501;

	/** Store id references for view with id `mr_cast_group_icon`. */
	static public final int mr_cast_group_icon = 2131362502;

	/** Store id references for view with id `mr_cast_group_name`. */
	static public final int mr_cast_group_name = 2131362503;

	/** Store id references for view with id `mr_cast_list`. */
	static public final int mr_cast_list = 2131362504;

	/** Store id references for view with id `mr_cast_meta`. */
	static public final int mr_cast_meta = 2131362505;

	/** Store id references for view with id `mr_cast_meta_art`. */
	static public final int mr_cast_meta_art = 2131362506;

	/** Store id references for view with id `mr_cast_meta_subtitle`. */
	static public final int mr_cast_meta_subtitle = 2131362507;

	/** Store id references for view with id `mr_cast_meta_title`. */
	static public final int mr_cast_meta_title = 2131362508;

	/** Store id references for view with id `mr_cast_route_icon`. */
	static public final int mr_cast_route_icon = 2131362509;

	/** Store id references for view with id `mr_cast_route_name`. */
	static public final int mr_cast_route_name = 2131362510;

	/** Store id references for view with id `mr_cast_stop_button`. */
	static public final int mr_cast_stop_button = 2131362511;

	/** Store id references for view with id `mr_cast_volume_layout`. */
	static public final int mr_cast_volume_layout = 2131362512;

	/** Store id references for view with id `mr_cast_volume_slider`. */
	static public final int mr_cast_volume_slider = 2131362513;

	/** Store id references for view with id `mr_chooser_list`. */
	static public final int mr_chooser_list = 2131362514;

	/** Store id references for view with id `mr_chooser_route_desc`. */
	static public final int mr_chooser_route_desc = 2131362515;

	/** Store id references for view with id `mr_chooser_route_icon`. */
	static public final int mr_chooser_route_icon = 2131362516;

	/** Store id references for view with id `mr_chooser_route_name`. */
	static public final int mr_chooser_route_name = 2131362517;

	/** Store id references for view with id `mr_chooser_title`. */
	static public final int mr_chooser_title = 2131362518;

	/** Store id references for view with id `mr_close`. */
	static public final int mr_close = 2131362519;

	/** Store id references for view with id `mr_control_divider`. */
	static public final int mr_control_divider = 2131362520;

	/** Store id references for view with id `mr_control_playback_ctrl`. */
	static public final int mr_control_playback_ctrl = 2131362521;

	/** Store id references for view with id `mr_control_subtitle`. */
	static public final int mr_control_subtitle = 2131362522;

	/** Store id references for view with id `mr_control_title`. */
	static public final int mr_control_title = 2131362523;

	/** Store id references for view with id `mr_control_title_container`. */
	static public final int mr_control_title_container = 2131362524;

	/** Store id references for view with id `mr_custom_control`. */
	static public final int mr_custom_control = 2131362525;

	/** Store id references for view with id `mr_default_control`. */
	static public final int mr_default_control = 2131362526;

	/** Store id references for view with id `mr_dialog_area`. */
	static public final int mr_dialog_area = 2131362527;

	/** Store id references for view with id `mr_dialog_header_name`. */
	static public final int mr_dialog_header_name = 2131362528;

	/** Store id references for view with id `mr_expandable_area`. */
	static public final int mr_expandable_area = 2131362529;

	/** Store id references for view with id `mr_group_expand_collapse`. */
	static public final int mr_group_expand_collapse = 2131362530;

	/** Store id references for view with id `mr_group_volume_route_name`. */
	static public final int mr_group_volume_route_name = 2131362531;

	/** Store id references for view with id `mr_group_volume_slider`. */
	static public final int mr_group_volume_slider = 2131362532;

	/** Store id references for view with id `mr_media_main_control`. */
	static public final int mr_media_main_control = 2131362533;

	/** Store id references for view with id `mr_name`. */
	static public final int mr_name = 2131362534;

	/** Store id references for view with id `mr_picker_close_button`. */
	static public final int mr_picker_close_button = 2131362535;

	/** Store id references for view with id `mr_picker_list`. */
	static public final int mr_picker_list = 2131362536;

	/** Store id references for view with id `mr_picker_route_icon`. */
	static public final int mr_picker_route_icon = 2131362537;

	/** Store id references for view with id `mr_picker_route_name`. */
	static public final int mr_picker_route_name = 2131362538;

	/** Store id references for view with id `mr_playback_control`. */
	static public final int mr_playback_control = 2131362539;

	/** Store id references for view with id `mr_title_bar`. */
	static public final int mr_title_bar = 2131362540;

	/** Store id references for view with id `mr_volume_control`. */
	static public final int mr_volume_control = 2131362541;

	/** Store id references for view with id `mr_volume_group_list`. */
	static public final int mr_volume_group_list = 2131362542;

	/** Store id references for view with id `mr_volume_item_icon`. */
	static public final int mr_volume_item_icon = 2131362543;

	/** Store id references for view with id `mr_volume_slider`. */
	static public final int mr_volume_slider = 2131362544;

	/** Store id references for view with id `mtrl_anchor_parent`. */
	static public final int mtrl_anchor_parent = 2131362545;

	/** Store id references for view with id `mtrl_calendar_day_selector_frame`. */
	static public final int mtrl_calendar_day_selector_frame = 2131362546;

	/** Store id references for view with id `mtrl_calendar_days_of_week`. */
	static public final int mtrl_calendar_days_of_week = 2131362547;

	/** Store id references for view with id `mtrl_calendar_frame`. */
	static public final int mtrl_calendar_frame = 2131362548;

	/** Store id references for view with id `mtrl_calendar_main_pane`. */
	static public final int mtrl_calendar_main_pane = 2131362549;

	/** Store id references for view with id `mtrl_calendar_months`. */
	static public final int mtrl_calendar_months = 2131362550;

	/** Store id references for view with id `mtrl_calendar_selection_frame`. */
	static public final int mtrl_calendar_selection_frame = 2131362551;

	/** Store id references for view with id `mtrl_calendar_text_input_frame`. */
	static public final int mtrl_calendar_text_input_frame = 2131362552;

	/** Store id references for view with id `mtrl_calendar_year_selector_frame`. */
	static public final int mtrl_calendar_year_selector_frame = 2131362553;

	/** Store id references for view with id `mtrl_card_checked_layer_id`. */
	static public final int mtrl_card_checked_layer_id = 2131362554;

	/** Store id references for view with id `mtrl_child_content_container`. */
	static public final int mtrl_child_content_container = 2131362555;

	/** Store id references for view with id `mtrl_internal_children_alpha_tag`. */
	static public final int mtrl_internal_children_alpha_tag = 2131362556;

	/** Store id references for view with id `mtrl_motion_snapshot_view`. */
	static public final int mtrl_motion_snapshot_view = 2131362557;

	/** Store id references for view with id `mtrl_picker_fullscreen`. */
	static public final int mtrl_picker_fullscreen = 2131362558;

	/** Store id references for view with id `mtrl_picker_header`. */
	static public final int mtrl_picker_header = 2131362559;

	/** Store id references for view with id `mtrl_picker_header_selection_text`. */
	static public final int mtrl_picker_header_selection_text = 2131362560;

	/** Store id references for view with id `mtrl_picker_header_title_and_selection`. */
	static public final int mtrl_picker_header_title_and_selection = 2131362561;

	/** Store id references for view with id `mtrl_picker_header_toggle`. */
	static public final int mtrl_picker_header_toggle = 2131362562;

	/** Store id references for view with id `mtrl_picker_text_input_date`. */
	static public final int mtrl_picker_text_input_date = 2131362563;

	/** Store id references for view with id `mtrl_picker_text_input_range_end`. */
	static public final int mtrl_picker_text_input_range_end = 2131362564;

	/** Store id references for view with id `mtrl_picker_text_input_range_start`. */
	static public final int mtrl_picker_text_input_range_start = 2131362565;

	/** Store id references for view with id `mtrl_picker_title_text`. */
	static public final int mtrl_picker_title_text = 2131362566;

	/** Store id references for view with id `mtrl_view_tag_bottom_padding`. */
	static public final int mtrl_view_tag_bottom_padding = 2131362567;

	/** Store id references for view with id `multiply`. */
	static public final int multiply = 2131362568;

	/** Store id references for view with id `name`. */
	static public final int name = 2131362569;

	/** Store id references for view with id `name_edit_text`. */
	static public final int name_edit_text = 2131362570;

	/** Store id references for view with id `name_text_input_layout`. */
	static public final int name_text_input_layout = 2131362571;

	/** Store id references for view with id `nav_view`. */
	static public final int nav_view = 2131362572;

	/** Store id references for view with id `nav_view_area`. */
	static public final int nav_view_area = 2131362573;

	/** Store id references for view with id `navigation_bar_item_icon_view`. */
	static public final int navigation_bar_item_icon_view = 2131362574;

	/** Store id references for view with id `navigation_bar_item_labels_group`. */
	static public final int navigation_bar_item_labels_group = 2131362575;

	/** Store id references for view with id `navigation_bar_item_large_label_view`. */
	static public final int navigation_bar_item_large_label_view = 2131362576;

	/** Store id references for view with id `navigation_bar_item_small_label_view`. */
	static public final int navigation_bar_item_small_label_view = 2131362577;

	/** Store id references for view with id `navigation_download`. */
	static public final int navigation_download = 2131362578;

	/** Store id references for view with id `navigation_header_container`. */
	static public final int navigation_header_container = 2131362579;

	/** Store id references for view with id `navigation_home`. */
	static public final int navigation_home = 2131362580;

	/** Store id references for view with id `navigation_more`. */
	static public final int navigation_more = 2131362581;

	/** Store id references for view with id `navigation_play_coming_soon`. */
	static public final int navigation_play_coming_soon = 2131362582;

	/** Store id references for view with id `nb_bt_submit`. */
	static public final int nb_bt_submit = 2131362583;

	/** Store id references for view with id `nb_image_bt_next`. */
	static public final int nb_image_bt_next = 2131362584;

	/** Store id references for view with id `nb_image_bt_previous`. */
	static public final int nb_image_bt_previous = 2131362585;

	/** Store id references for view with id `never`. */
	static public final int never = 2131362586;

	/** Store id references for view with id `neverCompleteToEnd`. */
	static public final int neverCompleteToEnd = 2131362587;

	/** Store id references for view with id `neverCompleteToStart`. */
	static public final int neverCompleteToStart = 2131362588;

	/** Store id references for view with id `never_display`. */
	static public final int never_display = 2131362589;

	/** Store id references for view with id `noScroll`. */
	static public final int noScroll = 2131362590;

	/** Store id references for view with id `noState`. */
	static public final int noState = 2131362591;

	/** Store id references for view with id `no_download`. */
	static public final int no_download = 2131362592;

	/** Store id references for view with id `no_download_image`. */
	static public final int no_download_image = 2131362593;

	/** Store id references for view with id `none`. */
	static public final int none = 2131362594;

	/** Store id references for view with id `normal`. */
	static public final int normal = 2131362595;

	/** Store id references for view with id `north`. */
	static public final int north = 2131362596;

	/** Store id references for view with id `notification_background`. */
	static public final int notification_background = 2131362597;

	/** Store id references for view with id `notification_main_column`. */
	static public final int notification_main_column = 2131362598;

	/** Store id references for view with id `notification_main_column_container`. */
	static public final int notification_main_column_container = 2131362599;

	/** Store id references for view with id `off`. */
	static public final int off = 2131362600;

	/** Store id references for view with id `on`. */
	static public final int on = 2131362601;

	/** Store id references for view with id `onAttachStateChangeListener`. */
	static public final int onAttachStateChangeListener = 2131362602;

	/** Store id references for view with id `onDateChanged`. */
	static public final int onDateChanged = 2131362603;

	/** Store id references for view with id `one`. */
	static public final int one = 2131362604;

	/** Store id references for view with id `open_graph`. */
	static public final int open_graph = 2131362605;

	/** Store id references for view with id `otpHelper`. */
	static public final int otpHelper = 2131362606;

	/** Store id references for view with id `outline`. */
	static public final int outline = 2131362607;

	/** Store id references for view with id `outward`. */
	static public final int outward = 2131362608;

	/** Store id references for view with id `overshoot`. */
	static public final int overshoot = 2131362609;

	/** Store id references for view with id `packed`. */
	static public final int packed = 2131362610;

	/** Store id references for view with id `page`. */
	static public final int page = 2131362611;

	/** Store id references for view with id `parallax`. */
	static public final int parallax = 2131362612;

	/** Store id references for view with id `parent`. */
	static public final int parent = 2131362613;

	/** Store id references for view with id `parentPanel`. */
	static public final int parentPanel = 2131362614;

	/** Store id references for view with id `parentRelative`. */
	static public final int parentRelative = 2131362615;

	/** Store id references for view with id `parent_container`. */
	static public final int parent_container = 2131362616;

	/** Store id references for view with id `parent_matrix`. */
	static public final int parent_matrix = 2131362617;

	/** Store id references for view with id `part_text`. */
	static public final int part_text = 2131362618;

	/** Store id references for view with id `password_toggle`. */
	static public final int password_toggle = 2131362619;

	/** Store id references for view with id `path`. */
	static public final int path = 2131362620;

	/** Store id references for view with id `pathRelative`. */
	static public final int pathRelative = 2131362621;

	/** Store id references for view with id `pay_btn`. */
	static public final int pay_btn = 2131362622;

	/** Store id references for view with id `payment_method_fragment_container`. */
	static public final int payment_method_fragment_container = 2131362623;

	/** Store id references for view with id `payment_methods_recycler`. */
	static public final int payment_methods_recycler = 2131362624;

	/** Store id references for view with id `payment_system_image`. */
	static public final int payment_system_image = 2131362625;

	/** Store id references for view with id `pbProgressAction`. */
	static public final int pbProgressAction = 2131362626;

	/** Store id references for view with id `peekHeight`. */
	static public final int peekHeight = 2131362627;

	/** Store id references for view with id `percent`. */
	static public final int percent = 2131362628;

	/** Store id references for view with id `phone`. */
	static public final int phone = 2131362629;

	/** Store id references for view with id `phone_edit`. */
	static public final int phone_edit = 2131362630;

	/** Store id references for view with id `phone_text_input_layout`. */
	static public final int phone_text_input_layout = 2131362631;

	/** Store id references for view with id `pin`. */
	static public final int pin = 2131362632;

	/** Store id references for view with id `pin_text_input_layout`. */
	static public final int pin_text_input_layout = 2131362633;

	/** Store id references for view with id `plan`. */
	static public final int plan = 2131362634;

	/** Store id references for view with id `play_button`. */
	static public final int play_button = 2131362635;

	/** Store id references for view with id `play_pause`. */
	static public final int play_pause = 2131362636;

	/** Store id references for view with id `play_upcoming`. */
	static public final int play_upcoming = 2131362637;

	/** Store id references for view with id `player_view`. */
	static public final int player_view = 2131362638;

	/** Store id references for view with id `player_view_landscape_root`. */
	static public final int player_view_landscape_root = 2131362639;

	/** Store id references for view with id `plus_icon`. */
	static public final int plus_icon = 2131362640;

	/** Store id references for view with id `popIn`. */
	static public final int popIn = 2131362641;

	/** Store id references for view with id `position`. */
	static public final int position = 2131362642;

	/** Store id references for view with id `postLayout`. */
	static public final int postLayout = 2131362643;

	/** Store id references for view with id `postal_code`. */
	static public final int postal_code = 2131362644;

	/** Store id references for view with id `postal_code_container`. */
	static public final int postal_code_container = 2131362645;

	/** Store id references for view with id `postal_code_edit_text`. */
	static public final int postal_code_edit_text = 2131362646;

	/** Store id references for view with id `postal_code_layout`. */
	static public final int postal_code_layout = 2131362647;

	/** Store id references for view with id `postal_code_text_input_layout`. */
	static public final int postal_code_text_input_layout = 2131362648;

	/** Store id references for view with id `poster_image`. */
	static public final int poster_image = 2131362649;

	/** Store id references for view with id `price`. */
	static public final int price = 2131362650;

	/** Store id references for view with id `primary_button`. */
	static public final int primary_button = 2131362651;

	/** Store id references for view with id `production`. */
	static public final int production = 2131362652;

	/** Store id references for view with id `progress`. */
	static public final int progress = 2131362653;

	/** Store id references for view with id `progressBar`. */
	static public final int progressBar = 2131362654;

	/** Store id references for view with id `progressBarLarge`. */
	static public final int progressBarLarge = 2131362655;

	/** Store id references for view with id `progressBarLarge2`. */
	static public final int progressBarLarge2 = 2131362656;

	/** Store id references for view with id `progress_bar`. */
	static public final int progress_bar = 2131362657;

	/** Store id references for view with id `progress_circular`. */
	static public final int progress_circular = 2131362658;

	/** Store id references for view with id `progress_horizontal`. */
	static public final int progress_horizontal = 2131362659;

	/** Store id references for view with id `progress_text`. */
	static public final int progress_text = 2131362660;

	/** Store id references for view with id `progressbar`. */
	static public final int progressbar = 2131362661;

	/** Store id references for view with id `rabbit_anim_logo`. */
	static public final int rabbit_anim_logo = 2131362662;

	/** Store id references for view with id `radio`. */
	static public final int radio = 2131362663;

	/** Store id references for view with id `radioGroup`. */
	static public final int radioGroup = 2131362664;

	/** Store id references for view with id `ratio`. */
	static public final int ratio = 2131362665;

	/** Store id references for view with id `rectangles`. */
	static public final int rectangles = 2131362666;

	/** Store id references for view with id `recycler`. */
	static public final int recycler = 2131362667;

	/** Store id references for view with id `recyclerView`. */
	static public final int recyclerView = 2131362668;

	/** Store id references for view with id `recycler_view`. */
	static public final int recycler_view = 2131362669;

	/** Store id references for view with id `recycler_view_downloads`. */
	static public final int recycler_view_downloads = 2131362670;

	/** Store id references for view with id `recycler_view_episode`. */
	static public final int recycler_view_episode = 2131362671;

	/** Store id references for view with id `recycler_view_withSearch`. */
	static public final int recycler_view_withSearch = 2131362672;

	/** Store id references for view with id `relative1`. */
	static public final int relative1 = 2131362673;

	/** Store id references for view with id `relativeLayout`. */
	static public final int relativeLayout = 2131362674;

	/** Store id references for view with id `restart`. */
	static public final int restart = 2131362675;

	/** Store id references for view with id `reverse`. */
	static public final int reverse = 2131362676;

	/** Store id references for view with id `reverseSawtooth`. */
	static public final int reverseSawtooth = 2131362677;

	/** Store id references for view with id `rh_bt_submit`. */
	static public final int rh_bt_submit = 2131362678;

	/** Store id references for view with id `right`. */
	static public final int right = 2131362679;

	/** Store id references for view with id `rightToLeft`. */
	static public final int rightToLeft = 2131362680;

	/** Store id references for view with id `right_icon`. */
	static public final int right_icon = 2131362681;

	/** Store id references for view with id `right_side`. */
	static public final int right_side = 2131362682;

	/** Store id references for view with id `robotoBold`. */
	static public final int robotoBold = 2131362683;

	/** Store id references for view with id `robotoItalic`. */
	static public final int robotoItalic = 2131362684;

	/** Store id references for view with id `robotoLight`. */
	static public final int robotoLight = 2131362685;

	/** Store id references for view with id `robotoMedium`. */
	static public final int robotoMedium = 2131362686;

	/** Store id references for view with id `robotoRegular`. */
	static public final int robotoRegular = 2131362687;

	/** Store id references for view with id `root`. */
	static public final int root = 2131362688;

	/** Store id references for view with id `root_constraint_layout`. */
	static public final int root_constraint_layout;

	/** Store id references for view with id `round`. */
	static public final int round = 2131362690;

	/** Store id references for view with id `rounded`. */
	static public final int rounded = 2131362691;

	/** Store id references for view with id `row_index_key`. */
	static public final int row_index_key = 2131362692;

	/** Store id references for view with id `rzp_innerbox`. */
	static public final int rzp_innerbox = 2131362693;

	/** Store id references for view with id `rzp_outerbox`. */
	static public final int rzp_outerbox = 2131362694;

	/** Store id references for view with id `rzp_securedpayments`. */
	static public final int rzp_securedpayments = 2131362695;

	/** Store id references for view with id `rzp_theMainMagicView`. */
	static public final int rzp_theMainMagicView = 2131362696;

	/** Store id references for view with id `sandbox`. */
	static public final int sandbox = 2131362697;

	/** Store id references for view with id `satellite`. */
	static public final int satellite = 2131362698;

	/** Store id references for view with id `save_card_checkbox`. */
	static public final int save_card_checkbox = 2131362699;

	/** Store id references for view with id `save_non_transition_alpha`. */
	static public final int save_non_transition_alpha = 2131362700;

	/** Store id references for view with id `save_overlay_view`. */
	static public final int save_overlay_view = 2131362701;

	/** Store id references for view with id `sawtooth`. */
	static public final int sawtooth = 2131362702;

	/** Store id references for view with id `scale`. */
	static public final int scale = 2131362703;

	/** Store id references for view with id `screen`. */
	static public final int screen = 2131362704;

	/** Store id references for view with id `scroll`. */
	static public final int scroll = 2131362705;

	/** Store id references for view with id `scrollIndicatorDown`. */
	static public final int scrollIndicatorDown = 2131362706;

	/** Store id references for view with id `scrollIndicatorUp`. */
	static public final int scrollIndicatorUp = 2131362707;

	/** Store id references for view with id `scrollView`. */
	static public final int scrollView = 2131362708;

	/** Store id references for view with id `scrollView2`. */
	static public final int scrollView2 = 2131362709;

	/** Store id references for view with id `scroll_container`. */
	static public final int scroll_container = 2131362710;

	/** Store id references for view with id `scroll_view`. */
	static public final int scroll_view = 2131362711;

	/** Store id references for view with id `scrollable`. */
	static public final int scrollable = 2131362712;

	/** Store id references for view with id `search_badge`. */
	static public final int search_badge = 2131362713;

	/** Store id references for view with id `search_bar`. */
	static public final int search_bar = 2131362714;

	/** Store id references for view with id `search_button`. */
	static public final int search_button = 2131362715;

	/** Store id references for view with id `search_close_btn`. */
	static public final int search_close_btn = 2131362716;

	/** Store id references for view with id `search_edit_frame`. */
	static public final int search_edit_frame = 2131362717;

	/** Store id references for view with id `search_go_btn`. */
	static public final int search_go_btn = 2131362718;

	/** Store id references for view with id `search_mag_icon`. */
	static public final int search_mag_icon = 2131362719;

	/** Store id references for view with id `search_plate`. */
	static public final int search_plate = 2131362720;

	/** Store id references for view with id `search_src_text`. */
	static public final int search_src_text = 2131362721;

	/** Store id references for view with id `search_voice_btn`. */
	static public final int search_voice_btn = 2131362722;

	/** Store id references for view with id `second_row_layout`. */
	static public final int second_row_layout = 2131362723;

	/** Store id references for view with id `seconds_view`. */
	static public final int seconds_view;

	/** Store id references for view with id `seek_bar`. */
	static public final int seek_bar = 2131362725;

	/** Store id references for view with id `seek_bar_indicators`. */
	static public final int seek_bar_indicators = 2131362726;

	/** Store id references for view with id `seekbar`. */
	static public final int seekbar = 2131362727;

	/** Store id references for view with id `seekbar_value`. */
	static public final int seekbar_value = 2131362728;

	/** Store id references for view with id `select_dialog_listview`. */
	static public final int select_dialog_listview = 2131362729;

	/** Store id references for view with id `select_group`. */
	static public final int select_group = 2131362730;

	/** Store id references for view with id `select_package`. */
	static public final int select_package = 2131362731;

	/** Store id references for view with id `select_shipping_method_widget`. */
	static public final int select_shipping_method_widget = 2131362732;

	/** Store id references for view with id `selected`. */
	static public final int selected = 2131362733;

	/** Store id references for view with id `selected_icon`. */
	static public final int selected_icon = 2131362734;

	/** Store id references for view with id `selectionDetails`. */
	static public final int selectionDetails = 2131362735;

	/** Store id references for view with id `selection_type`. */
	static public final int selection_type = 2131362736;

	/** Store id references for view with id `shake`. */
	static public final int shake = 2131362737;

	/** Store id references for view with id `shareImage`. */
	static public final int shareImage = 2131362738;

	/** Store id references for view with id `shareName`. */
	static public final int shareName = 2131362739;

	/** Store id references for view with id `sharedValueSet`. */
	static public final int sharedValueSet = 2131362740;

	/** Store id references for view with id `sharedValueUnset`. */
	static public final int sharedValueUnset = 2131362741;

	/** Store id references for view with id `shipping_flow_viewpager`. */
	static public final int shipping_flow_viewpager = 2131362742;

	/** Store id references for view with id `shipping_info_widget`. */
	static public final int shipping_info_widget = 2131362743;

	/** Store id references for view with id `shipping_methods`. */
	static public final int shipping_methods = 2131362744;

	/** Store id references for view with id `shortcut`. */
	static public final int shortcut = 2131362745;

	/** Store id references for view with id `showCustom`. */
	static public final int showCustom = 2131362746;

	/** Store id references for view with id `showHome`. */
	static public final int showHome = 2131362747;

	/** Store id references for view with id `showTitle`. */
	static public final int showTitle = 2131362748;

	/** Store id references for view with id `shows_categories_content`. */
	static public final int shows_categories_content = 2131362749;

	/** Store id references for view with id `sin`. */
	static public final int sin = 2131362750;

	/** Store id references for view with id `skipCollapsed`. */
	static public final int skipCollapsed = 2131362751;

	/** Store id references for view with id `skipped`. */
	static public final int skipped = 2131362752;

	/** Store id references for view with id `slide`. */
	static public final int slide = 2131362753;

	/** Store id references for view with id `small`. */
	static public final int small = 2131362754;

	/** Store id references for view with id `snackbar_action`. */
	static public final int snackbar_action = 2131362755;

	/** Store id references for view with id `snackbar_text`. */
	static public final int snackbar_text = 2131362756;

	/** Store id references for view with id `snap`. */
	static public final int snap = 2131362757;

	/** Store id references for view with id `snapMargins`. */
	static public final int snapMargins = 2131362758;

	/** Store id references for view with id `software`. */
	static public final int software = 2131362759;

	/** Store id references for view with id `south`. */
	static public final int south = 2131362760;

	/** Store id references for view with id `spacer`. */
	static public final int spacer = 2131362761;

	/** Store id references for view with id `special_effects_controller_view_tag`. */
	static public final int special_effects_controller_view_tag = 2131362762;

	/** Store id references for view with id `spherical_gl_surface_view`. */
	static public final int spherical_gl_surface_view = 2131362763;

	/** Store id references for view with id `spinner`. */
	static public final int spinner = 2131362764;

	/** Store id references for view with id `spinnerCountryCode`. */
	static public final int spinnerCountryCode = 2131362765;

	/** Store id references for view with id `spinner_age`. */
	static public final int spinner_age = 2131362766;

	/** Store id references for view with id `splash_gif`. */
	static public final int splash_gif = 2131362767;

	/** Store id references for view with id `spline`. */
	static public final int spline = 2131362768;

	/** Store id references for view with id `split_action_bar`. */
	static public final int split_action_bar = 2131362769;

	/** Store id references for view with id `spread`. */
	static public final int spread = 2131362770;

	/** Store id references for view with id `spread_inside`. */
	static public final int spread_inside = 2131362771;

	/** Store id references for view with id `spring`. */
	static public final int spring = 2131362772;

	/** Store id references for view with id `square`. */
	static public final int square = 2131362773;

	/** Store id references for view with id `src_atop`. */
	static public final int src_atop = 2131362774;

	/** Store id references for view with id `src_in`. */
	static public final int src_in = 2131362775;

	/** Store id references for view with id `src_over`. */
	static public final int src_over = 2131362776;

	/** Store id references for view with id `standard`. */
	static public final int standard = 2131362777;

	/** Store id references for view with id `standard_radio_button`. */
	static public final int standard_radio_button = 2131362778;

	/** Store id references for view with id `start`. */
	static public final int start = 2131362779;

	/** Store id references for view with id `startHorizontal`. */
	static public final int startHorizontal = 2131362780;

	/** Store id references for view with id `startToEnd`. */
	static public final int startToEnd = 2131362781;

	/** Store id references for view with id `startVertical`. */
	static public final int startVertical = 2131362782;

	/** Store id references for view with id `start_text`. */
	static public final int start_text = 2131362783;

	/** Store id references for view with id `start_text_container`. */
	static public final int start_text_container = 2131362784;

	/** Store id references for view with id `state`. */
	static public final int state = 2131362785;

	/** Store id references for view with id `state_divider`. */
	static public final int state_divider = 2131362786;

	/** Store id references for view with id `state_layout`. */
	static public final int state_layout = 2131362787;

	/** Store id references for view with id `state_region`. */
	static public final int state_region = 2131362788;

	/** Store id references for view with id `states`. */
	static public final int states = 2131362789;

	/** Store id references for view with id `staticLayout`. */
	static public final int staticLayout = 2131362790;

	/** Store id references for view with id `staticPostLayout`. */
	static public final int staticPostLayout = 2131362791;

	/** Store id references for view with id `status_bar_latest_event_content`. */
	static public final int status_bar_latest_event_content = 2131362792;

	/** Store id references for view with id `status_text`. */
	static public final int status_text = 2131362793;

	/** Store id references for view with id `stop`. */
	static public final int stop = 2131362794;

	/** Store id references for view with id `stop_upcoming`. */
	static public final int stop_upcoming = 2131362795;

	/** Store id references for view with id `storyline`. */
	static public final int storyline = 2131362796;

	/** Store id references for view with id `storylinecontent`. */
	static public final int storylinecontent = 2131362797;

	/** Store id references for view with id `stretch`. */
	static public final int stretch = 2131362798;

	/** Store id references for view with id `strict_sandbox`. */
	static public final int strict_sandbox = 2131362799;

	/** Store id references for view with id `stripe_3ds2_default_challenge_zone_select_view_id`. */
	static public final int stripe_3ds2_default_challenge_zone_select_view_id = 2131362800;

	/** Store id references for view with id `stripe_add_payment_method_footer`. */
	static public final int stripe_add_payment_method_footer = 2131362801;

	/** Store id references for view with id `stripe_add_payment_method_form`. */
	static public final int stripe_add_payment_method_form = 2131362802;

	/** Store id references for view with id `stripe_default_reader_id`. */
	static public final int stripe_default_reader_id = 2131362803;

	/** Store id references for view with id `stripe_payment_methods_add_card`. */
	static public final int stripe_payment_methods_add_card = 2131362804;

	/** Store id references for view with id `stripe_payment_methods_add_fpx`. */
	static public final int stripe_payment_methods_add_fpx = 2131362805;

	/** Store id references for view with id `stripe_payment_methods_add_netbanking`. */
	static public final int stripe_payment_methods_add_netbanking = 2131362806;

	/** Store id references for view with id `stripe_payment_methods_footer`. */
	static public final int stripe_payment_methods_footer = 2131362807;

	/** Store id references for view with id `stub`. */
	static public final int stub = 2131362808;

	/** Store id references for view with id `submenuarrow`. */
	static public final int submenuarrow = 2131362809;

	/** Store id references for view with id `submit_area`. */
	static public final int submit_area = 2131362810;

	/** Store id references for view with id `subscription`. */
	static public final int subscription = 2131362811;

	/** Store id references for view with id `subtitle_view`. */
	static public final int subtitle_view = 2131362812;

	/** Store id references for view with id `supportScrollUp`. */
	static public final int supportScrollUp = 2131362813;

	/** Store id references for view with id `surface_view`. */
	static public final int surface_view = 2131362814;

	/** Store id references for view with id `switchRabbitNotification`. */
	static public final int switchRabbitNotification = 2131362815;

	/** Store id references for view with id `switchRabbitWifi`. */
	static public final int switchRabbitWifi = 2131362816;

	/** Store id references for view with id `switchWidget`. */
	static public final int switchWidget = 2131362817;

	/** Store id references for view with id `tabArea`. */
	static public final int tabArea = 2131362818;

	/** Store id references for view with id `tabLayout`. */
	static public final int tabLayout = 2131362819;

	/** Store id references for view with id `tabMode`. */
	static public final int tabMode = 2131362820;

	/** Store id references for view with id `tab_host`. */
	static public final int tab_host = 2131362821;

	/** Store id references for view with id `tag_accessibility_actions`. */
	static public final int tag_accessibility_actions = 2131362822;

	/** Store id references for view with id `tag_accessibility_clickable_spans`. */
	static public final int tag_accessibility_clickable_spans = 2131362823;

	/** Store id references for view with id `tag_accessibility_heading`. */
	static public final int tag_accessibility_heading = 2131362824;

	/** Store id references for view with id `tag_accessibility_pane_title`. */
	static public final int tag_accessibility_pane_title = 2131362825;

	/** Store id references for view with id `tag_on_apply_window_listener`. */
	static public final int tag_on_apply_window_listener = 2131362826;

	/** Store id references for view with id `tag_on_receive_content_listener`. */
	static public final int tag_on_receive_content_listener = 2131362827;

	/** Store id references for view with id `tag_on_receive_content_mime_types`. */
	static public final int tag_on_receive_content_mime_types = 2131362828;

	/** Store id references for view with id `tag_screen_reader_focusable`. */
	static public final int tag_screen_reader_focusable = 2131362829;

	/** Store id references for view with id `tag_state_description`. */
	static public final int tag_state_description = 2131362830;

	/** Store id references for view with id `tag_transition_group`. */
	static public final int tag_transition_group = 2131362831;

	/** Store id references for view with id `tag_unhandled_key_event_manager`. */
	static public final int tag_unhandled_key_event_manager = 2131362832;

	/** Store id references for view with id `tag_unhandled_key_listeners`. */
	static public final int tag_unhandled_key_listeners = 2131362833;

	/** Store id references for view with id `tag_window_insets_animation_callback`. */
	static public final int tag_window_insets_animation_callback = 2131362834;

	/** Store id references for view with id `temp_container`. */
	static public final int temp_container = 2131362835;

	/** Store id references for view with id `terrain`. */
	static public final int terrain = 2131362836;

	/** Store id references for view with id `test`. */
	static public final int test = 2131362837;

	/** Store id references for view with id `test_checkbox_android_button_tint`. */
	static public final int test_checkbox_android_button_tint = 2131362838;

	/** Store id references for view with id `test_checkbox_app_button_tint`. */
	static public final int test_checkbox_app_button_tint = 2131362839;

	/** Store id references for view with id `test_radiobutton_android_button_tint`. */
	static public final int test_radiobutton_android_button_tint = 2131362840;

	/** Store id references for view with id `test_radiobutton_app_button_tint`. */
	static public final int test_radiobutton_app_button_tint = 2131362841;

	/** Store id references for view with id `text`. */
	static public final int text = 2131362842;

	/** Store id references for view with id `text1`. */
	static public final int text1 = 2131362843;

	/** Store id references for view with id `text2`. */
	static public final int text2 = 2131362844;

	/** Store id references for view with id `textArea`. */
	static public final int textArea = 2131362845;

	/** Store id references for view with id `textEnd`. */
	static public final int textEnd = 2131362846;

	/** Store id references for view with id `textInputLayout`. */
	static public final int textInputLayout = 2131362847;

	/** Store id references for view with id `textInputLayout2`. */
	static public final int textInputLayout2 = 2131362848;

	/** Store id references for view with id `textInputLayout3`. */
	static public final int textInputLayout3 = 2131362849;

	/** Store id references for view with id `textInputLayout4`. */
	static public final int textInputLayout4 = 2131362850;

	/** Store id references for view with id `textInputLayout5`. */
	static public final int textInputLayout5 = 2131362851;

	/** Store id references for view with id `textInputLayout6`. */
	static public final int textInputLayout6 = 2131362852;

	/** Store id references for view with id `textSpacerNoButtons`. */
	static public final int textSpacerNoButtons = 2131362853;

	/** Store id references for view with id `textSpacerNoTitle`. */
	static public final int textSpacerNoTitle = 2131362854;

	/** Store id references for view with id `textStart`. */
	static public final int textStart = 2131362855;

	/** Store id references for view with id `textTitle`. */
	static public final int textTitle = 2131362856;

	/** Store id references for view with id `textTop`. */
	static public final int textTop = 2131362857;

	/** Store id references for view with id `textView`. */
	static public final int textView = 2131362858;

	/** Store id references for view with id `textView1`. */
	static public final int textView1 = 2131362859;

	/** Store id references for view with id `textView14`. */
	static public final int textView14 = 2131362860;

	/** Store id references for view with id `textView15`. */
	static public final int textView15 = 2131362861;

	/** Store id references for view with id `textView17`. */
	static public final int textView17 = 2131362862;

	/** Store id references for view with id `textView18`. */
	static public final int textView18 = 2131362863;

	/** Store id references for view with id `textView2`. */
	static public final int textView2 = 2131362864;

	/** Store id references for view with id `textView3`. */
	static public final int textView3 = 2131362865;

	/** Store id references for view with id `textView6`. */
	static public final int textView6 = 2131362866;

	/** Store id references for view with id `textView7`. */
	static public final int textView7 = 2131362867;

	/** Store id references for view with id `textView8`. */
	static public final int textView8 = 2131362868;

	/** Store id references for view with id `textView9`. */
	static public final int textView9 = 2131362869;

	/** Store id references for view with id `textViewShare`. */
	static public final int textViewShare = 2131362870;

	/** Store id references for view with id `textView_Resend`. */
	static public final int textView_Resend = 2131362871;

	/** Store id references for view with id `textView_sign_up`. */
	static public final int textView_sign_up = 2131362872;

	/** Store id references for view with id `textView_term`. */
	static public final int textView_term = 2131362873;

	/** Store id references for view with id `textWatcher`. */
	static public final int textWatcher = 2131362874;

	/** Store id references for view with id `text_container`. */
	static public final int text_container = 2131362875;

	/** Store id references for view with id `text_details`. */
	static public final int text_details = 2131362876;

	/** Store id references for view with id `text_entry`. */
	static public final int text_entry = 2131362877;

	/** Store id references for view with id `text_input_card_number`. */
	static public final int text_input_card_number = 2131362878;

	/** Store id references for view with id `text_input_cvc`. */
	static public final int text_input_cvc = 2131362879;

	/** Store id references for view with id `text_input_end_icon`. */
	static public final int text_input_end_icon = 2131362880;

	/** Store id references for view with id `text_input_error_icon`. */
	static public final int text_input_error_icon = 2131362881;

	/** Store id references for view with id `text_input_expiry_date`. */
	static public final int text_input_expiry_date = 2131362882;

	/** Store id references for view with id `text_input_start_icon`. */
	static public final int text_input_start_icon = 2131362883;

	/** Store id references for view with id `text_list_view`. */
	static public final int text_list_view = 2131362884;

	/** Store id references for view with id `text_mature_rating`. */
	static public final int text_mature_rating = 2131362885;

	/** Store id references for view with id `text_view`. */
	static public final int text_view = 2131362886;

	/** Store id references for view with id `textinput_counter`. */
	static public final int textinput_counter = 2131362887;

	/** Store id references for view with id `textinput_error`. */
	static public final int textinput_error = 2131362888;

	/** Store id references for view with id `textinput_helper_text`. */
	static public final int textinput_helper_text = 2131362889;

	/** Store id references for view with id `textinput_placeholder`. */
	static public final int textinput_placeholder = 2131362890;

	/** Store id references for view with id `textinput_prefix_text`. */
	static public final int textinput_prefix_text = 2131362891;

	/** Store id references for view with id `textinput_suffix_text`. */
	static public final int textinput_suffix_text = 2131362892;

	/** Store id references for view with id `texture_view`. */
	static public final int texture_view = 2131362893;

	/** Store id references for view with id `thumb_Image`. */
	static public final int thumb_Image = 2131362894;

	/** Store id references for view with id `time`. */
	static public final int time = 2131362895;

	/** Store id references for view with id `time_bar`. */
	static public final int time_bar = 2131362896;

	/** Store id references for view with id `timer`. */
	static public final int timer = 2131362897;

	/** Store id references for view with id `title`. */
	static public final int title = 2131362898;

	/** Store id references for view with id `titleDividerNoCustom`. */
	static public final int titleDividerNoCustom = 2131362899;

	/** Store id references for view with id `title_template`. */
	static public final int title_template = 2131362900;

	/** Store id references for view with id `title_text`. */
	static public final int title_text = 2131362901;

	/** Store id references for view with id `title_view`. */
	static public final int title_view = 2131362902;

	/** Store id references for view with id `tl_address_line1_aaw`. */
	static public final int tl_address_line1_aaw = 2131362903;

	/** Store id references for view with id `tl_address_line2_aaw`. */
	static public final int tl_address_line2_aaw = 2131362904;

	/** Store id references for view with id `tl_card_number`. */
	static public final int tl_card_number = 2131362905;

	/** Store id references for view with id `tl_city_aaw`. */
	static public final int tl_city_aaw = 2131362906;

	/** Store id references for view with id `tl_cvc`. */
	static public final int tl_cvc = 2131362907;

	/** Store id references for view with id `tl_expiry`. */
	static public final int tl_expiry = 2131362908;

	/** Store id references for view with id `tl_name_aaw`. */
	static public final int tl_name_aaw = 2131362909;

	/** Store id references for view with id `tl_phone_number_aaw`. */
	static public final int tl_phone_number_aaw = 2131362910;

	/** Store id references for view with id `tl_postal_code`. */
	static public final int tl_postal_code = 2131362911;

	/** Store id references for view with id `tl_postal_code_aaw`. */
	static public final int tl_postal_code_aaw = 2131362912;

	/** Store id references for view with id `tl_state_aaw`. */
	static public final int tl_state_aaw = 2131362913;

	/** Store id references for view with id `toggle`. */
	static public final int toggle = 2131362914;

	/** Store id references for view with id `toobar_container`. */
	static public final int toobar_container = 2131362915;

	/** Store id references for view with id `toolbar`. */
	static public final int toolbar = 2131362916;

	/** Store id references for view with id `tooltip`. */
	static public final int tooltip = 2131362917;

	/** Store id references for view with id `tooltip_container`. */
	static public final int tooltip_container = 2131362918;

	/** Store id references for view with id `top`. */
	static public final int top = 2131362919;

	/** Store id references for view with id `topPanel`. */
	static public final int topPanel = 2131362920;

	/** Store id references for view with id `top_container`. */
	static public final int top_container = 2131362921;

	/** Store id references for view with id `total`. */
	static public final int total = 2131362922;

	/** Store id references for view with id `touch_outside`. */
	static public final int touch_outside = 2131362923;

	/** Store id references for view with id `trailer`. */
	static public final int trailer = 2131362924;

	/** Store id references for view with id `transitionToEnd`. */
	static public final int transitionToEnd = 2131362925;

	/** Store id references for view with id `transitionToStart`. */
	static public final int transitionToStart = 2131362926;

	/** Store id references for view with id `transition_current_scene`. */
	static public final int transition_current_scene = 2131362927;

	/** Store id references for view with id `transition_layout_save`. */
	static public final int transition_layout_save = 2131362928;

	/** Store id references for view with id `transition_position`. */
	static public final int transition_position = 2131362929;

	/** Store id references for view with id `transition_scene_layoutid_cache`. */
	static public final int transition_scene_layoutid_cache = 2131362930;

	/** Store id references for view with id `transition_transform`. */
	static public final int transition_transform = 2131362931;

	/** Store id references for view with id `triangle`. */
	static public final int triangle = 2131362932;

	/** Store id references for view with id `triangle_container`. */
	static public final int triangle_container;

	/** Store id references for view with id `tv_RedirectUrls`. */
	static public final int tv_RedirectUrls = 2131362934;

	/** Store id references for view with id `tv_acsUrl`. */
	static public final int tv_acsUrl = 2131362935;

	/** Store id references for view with id `tv_acsUrlLoaded`. */
	static public final int tv_acsUrlLoaded = 2131362936;

	/** Store id references for view with id `tv_acsUrlRequested`. */
	static public final int tv_acsUrlRequested = 2131362937;

	/** Store id references for view with id `tv_appName`. */
	static public final int tv_appName = 2131362938;

	/** Store id references for view with id `tv_appVersion`. */
	static public final int tv_appVersion = 2131362939;

	/** Store id references for view with id `tv_cardIssuer`. */
	static public final int tv_cardIssuer = 2131362940;

	/** Store id references for view with id `tv_cardType`. */
	static public final int tv_cardType = 2131362941;

	/** Store id references for view with id `tv_detection_status`. */
	static public final int tv_detection_status = 2131362942;

	/** Store id references for view with id `tv_enter_otp_label`. */
	static public final int tv_enter_otp_label = 2131362943;

	/** Store id references for view with id `tv_isAssistEnable`. */
	static public final int tv_isAssistEnable = 2131362944;

	/** Store id references for view with id `tv_isAssistPopped`. */
	static public final int tv_isAssistPopped = 2131362945;

	/** Store id references for view with id `tv_isSMSRead`. */
	static public final int tv_isSMSRead = 2131362946;

	/** Store id references for view with id `tv_isSubmitted`. */
	static public final int tv_isSubmitted = 2131362947;

	/** Store id references for view with id `tv_mid`. */
	static public final int tv_mid = 2131362948;

	/** Store id references for view with id `tv_orderId`. */
	static public final int tv_orderId = 2131362949;

	/** Store id references for view with id `tv_otp`. */
	static public final int tv_otp = 2131362950;

	/** Store id references for view with id `tv_radio_label`. */
	static public final int tv_radio_label = 2131362951;

	/** Store id references for view with id `tv_seconds`. */
	static public final int tv_seconds;

	/** Store id references for view with id `tv_sender`. */
	static public final int tv_sender = 2131362953;

	/** Store id references for view with id `tv_smsPermission`. */
	static public final int tv_smsPermission = 2131362954;

	/** Store id references for view with id `tv_sub_item`. */
	static public final int tv_sub_item = 2131362955;

	/** Store id references for view with id `tv_submit_otp_time`. */
	static public final int tv_submit_otp_time = 2131362956;

	/** Store id references for view with id `tv_tap_to_pause`. */
	static public final int tv_tap_to_pause = 2131362957;

	/** Store id references for view with id `tv_title`. */
	static public final int tv_title = 2131362958;

	/** Store id references for view with id `tv_user_id_one`. */
	static public final int tv_user_id_one = 2131362959;

	/** Store id references for view with id `tv_user_id_three`. */
	static public final int tv_user_id_three = 2131362960;

	/** Store id references for view with id `tv_user_id_two`. */
	static public final int tv_user_id_two = 2131362961;

	/** Store id references for view with id `txt_login_type`. */
	static public final int txt_login_type = 2131362962;

	/** Store id references for view with id `txt_searchShowTitle`. */
	static public final int txt_searchShowTitle = 2131362963;

	/** Store id references for view with id `txt_upcomingShowDate`. */
	static public final int txt_upcomingShowDate = 2131362964;

	/** Store id references for view with id `txt_upcomingShowDescription`. */
	static public final int txt_upcomingShowDescription = 2131362965;

	/** Store id references for view with id `txt_upcomingShowTitle`. */
	static public final int txt_upcomingShowTitle = 2131362966;

	/** Store id references for view with id `unchecked`. */
	static public final int unchecked = 2131362967;

	/** Store id references for view with id `under_construction`. */
	static public final int under_construction = 2131362968;

	/** Store id references for view with id `uniform`. */
	static public final int uniform = 2131362969;

	/** Store id references for view with id `unknown`. */
	static public final int unknown = 2131362970;

	/** Store id references for view with id `unlabeled`. */
	static public final int unlabeled = 2131362971;

	/** Store id references for view with id `up`. */
	static public final int up = 2131362972;

	/** Store id references for view with id `upcoming_contents_recyclerview`. */
	static public final int upcoming_contents_recyclerview = 2131362973;

	/** Store id references for view with id `upiListItem`. */
	static public final int upiListItem = 2131362974;

	/** Store id references for view with id `useLogo`. */
	static public final int useLogo = 2131362975;

	/** Store id references for view with id `user_email_id_more_screen`. */
	static public final int user_email_id_more_screen = 2131362976;

	/** Store id references for view with id `user_name_more_screen`. */
	static public final int user_name_more_screen = 2131362977;

	/** Store id references for view with id `vertical_only`. */
	static public final int vertical_only = 2131362978;

	/** Store id references for view with id `video_decoder_gl_surface_view`. */
	static public final int video_decoder_gl_surface_view = 2131362979;

	/** Store id references for view with id `view`. */
	static public final int view = 2131362980;

	/** Store id references for view with id `view1`. */
	static public final int view1 = 2131362981;

	/** Store id references for view with id `view2`. */
	static public final int view2 = 2131362982;

	/** Store id references for view with id `viewDarkBlue`. */
	static public final int viewDarkBlue = 2131362983;

	/** Store id references for view with id `viewSkyBlue`. */
	static public final int viewSkyBlue = 2131362984;

	/** Store id references for view with id `view_offset_helper`. */
	static public final int view_offset_helper = 2131362985;

	/** Store id references for view with id `view_pager`. */
	static public final int view_pager = 2131362986;

	/** Store id references for view with id `view_stub`. */
	static public final int view_stub = 2131362987;

	/** Store id references for view with id `view_transition`. */
	static public final int view_transition = 2131362988;

	/** Store id references for view with id `view_tree_lifecycle_owner`. */
	static public final int view_tree_lifecycle_owner = 2131362989;

	/** Store id references for view with id `view_tree_saved_state_registry_owner`. */
	static public final int view_tree_saved_state_registry_owner = 2131362990;

	/** Store id references for view with id `view_tree_view_model_store_owner`. */
	static public final int view_tree_view_model_store_owner = 2131362991;

	/** Store id references for view with id `visible`. */
	static public final int visible = 2131362992;

	/** Store id references for view with id `visible_removing_fragment_view_tag`. */
	static public final int visible_removing_fragment_view_tag = 2131362993;

	/** Store id references for view with id `volume_item_container`. */
	static public final int volume_item_container = 2131362994;

	/** Store id references for view with id `watch_recylerview`. */
	static public final int watch_recylerview = 2131362995;

	/** Store id references for view with id `web_view`. */
	static public final int web_view = 2131362996;

	/** Store id references for view with id `web_view_container`. */
	static public final int web_view_container = 2131362997;

	/** Store id references for view with id `webview`. */
	static public final int webview = 2131362998;

	/** Store id references for view with id `webviewurl`. */
	static public final int webviewurl = 2131362999;

	/** Store id references for view with id `west`. */
	static public final int west = 2131363000;

	/** Store id references for view with id `when_playing`. */
	static public final int when_playing = 2131363001;

	/** Store id references for view with id `why_arrow`. */
	static public final int why_arrow = 2131363002;

	/** Store id references for view with id `why_container`. */
	static public final int why_container = 2131363003;

	/** Store id references for view with id `why_label`. */
	static public final int why_label = 2131363004;

	/** Store id references for view with id `why_text`. */
	static public final int why_text = 2131363005;

	/** Store id references for view with id `wide`. */
	static public final int wide = 2131363006;

	/** Store id references for view with id `withText`. */
	static public final int withText = 2131363007;

	/** Store id references for view with id `withinBounds`. */
	static public final int withinBounds = 2131363008;

	/** Store id references for view with id `wrap`. */
	static public final int wrap = 2131363009;

	/** Store id references for view with id `wrap_content`. */
	static public final int wrap_content = 2131363010;

	/** Store id references for view with id `wrap_content_constrained`. */
	static public final int wrap_content_constrained = 2131363011;

	/** Store id references for view with id `wrapped_composition_tag`. */
	static public final int wrapped_composition_tag = 2131363012;

	/** Store id references for view with id `x_left`. */
	static public final int x_left = 2131363013;

	/** Store id references for view with id `x_right`. */
	static public final int x_right = 2131363014;

	/** Store id references for view with id `ytOverlay`. */
	static public final int ytOverlay = 2131363015;

	/** Store id references for view with id `zero_corner_chip`. */
	static public final int zero_corner_chip = 2131363016;

	/** Store id references for view with id `zoom`. */
	static public final int zoom = 2131363017;

	// These ids are set at class initialization, so they are not compile-time constants.
	static {
		// Each of these eight blank finals must be assigned exactly once in this block, or javac
		// rejects the class. Other classes read them at run time, so reading one triggers
		// initialization of ViewIds, and none of them can serve as a switch case label. 2131362060
		// is the slot between circle_center (2131362059) and city (2131362061).
		circle_clip_tap_view = 2131362060;
		// icon_1 to icon_3 take 2131362344 to 2131362346, the three values between icon
		// (2131362343) and icon_frame (2131362347). These three must stay distinct from each other
		// and from both neighbours.
		icon_1 = 2131362344;
		// 2131362345 is icon_1 plus one, which keeps the three icon ids consecutive.
		icon_2 = 2131362345;
		// 2131362346 is the last free value before icon_frame (2131362347), so a fourth id in this
		// run would collide with icon_frame.
		icon_3 = 2131362346;
		// 2131362689 is the slot between root (2131362688) and round (2131362690).
		root_constraint_layout = 2131362689;
		// 2131362724 is the slot between second_row_layout (2131362723) and seek_bar (2131362725).
		seconds_view = 2131362724;
		// 2131362933 is the slot between triangle (2131362932) and tv_RedirectUrls (2131362934).
		triangle_container = 2131362933;
		// 2131362952 is the slot between tv_radio_label (2131362951) and tv_sender (2131362953).
		// It is the last assignment this block must make before any of the eight fields can be
		// read with its value.
		tv_seconds = 2131362952;
	}
}
