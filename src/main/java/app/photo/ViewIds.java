/*
 * Int constants under view-style names. Most have constant initializers, which makes them
 * compile-time constants that are copied into any class reading them; changing a value means
 * recompiling those classes. The ten fields declared without a value are blank finals set in the
 * static block at the end. Those ten are read at run time and cannot be used as switch case
 * labels.
 */
package app.photo;

public final class ViewIds {
	public static final int gallery_rv = 2131296451;
	public static final int photo_gallery_rl = 2131296615;
	public static final int photo_pick_rl = 2131296617;
	public static final int gallery = 2131296450;
	/**
	 * No initializer here; the value comes from the static block at the end of the class.
	 */
	public static final int id_clipImageLayout;
	public static final int root_fl = 2131296696;
	public static final int info = 2131296480;
	public static final int gifIcon = 2131296454;
	/**
	 * Blank final like id_clipImageLayout, so it is not a compile-time constant.
	 */
	public static final int scalePhotoView;
	public static final int num = 2131296605;
	public static final int photo_gallery_select = 2131296616;
	public static final int view = 2131296918;
	public static final int start = 2131296754;
	/**
	 * A static blank final must be assigned exactly once in the static block, or compilation
	 * fails.
	 */
	public static final int bottom_ll;
	public static final int preview;
	public static final int end = 2131296413;
	/**
	 * Assigned in the static block, so unlike its neighbours it is not inlined into readers.
	 */
	public static final int toolbar;
	public static final int pager;
	public static final int time = 2131296785;
	public static final int indicator;
	/**
	 * Also set in the static block; a switch on a view id cannot use it as a case label.
	 */
	public static final int ok;
	public static final int checkbox;
	public static final int action_container = 2131296315;
	public static final int cancel_action = 2131296373;
	public static final int action_divider = 2131296317;
	public static final int action_image = 2131296318;
	public static final int action_text = 2131296324;
	public static final int actions = 2131296325;
	public static final int async = 2131296333;
	public static final int blocking = 2131296347;
	public static final int chronometer = 2131296387;
	public static final int forever = 2131296446;
	public static final int icon = 2131296463;
	public static final int italic = 2131296481;
	public static final int line1 = 2131296530;
	public static final int line3 = 2131296531;
	public static final int media_actions = 2131296583;
	public static final int normal = 2131296601;
	public static final int notification_background = 2131296602;
	public static final int notification_main_column = 2131296603;
	public static final int notification_main_column_container = 2131296604;
	public static final int right_icon = 2131296648;
	public static final int right_side = 2131296650;
	public static final int tag_transition_group = 2131296772;
	public static final int text2 = 2131296776;
	public static final int title = 2131296786;
	public static final int titleDividerNoCustom = 2131296787;
	public static final int item_touch_helper_previous_elevation = 2131296482;
	public static final int beginning = 2131296346;
	public static final int middle = 2131296588;
	public static final int end_padder = 2131296414;
	public static final int spacer = 2131296740;
	public static final int status_bar_latest_event_content = 2131296759;
	public static final int submit_area = 2131296761;
	public static final int alertTitle = 2131296328;
	public static final int contentPanel = 2131296397;
	public static final int buttonPanel = 2131296370;
	public static final int customPanel = 2131296402;
	public static final int topPanel = 2131296797;
	public static final int scrollIndicatorDown = 2131296716;
	public static final int textSpacerNoTitle = 2131296778;
	public static final int focusCrop=2131296444;
	public static final int fitCenter=2131296435;
	public static final int center=2131296377;
	public static final int fitEnd=2131296436;
	public static final int fitStart=2131296437;
	public static final int textSpacerNoButtons=2131296777;
	public static final int scrollIndicatorUp=2131296717;
	public static final int dragView=2131296408;
	public static final int slidingUpPanelLayout=2131296739;
	public static final int recyclerView=2131296642;
	public static final int image=2131296468;
	public static final int imageView=2131296469;
	public static final int STROKE=2131296270;
    public static final int FILL=2131296261;
	public static final int action0=2131296307;

	/**
	 * From here to the end, values are given directly, except radioButton.
	 */
	public static final int action_bar = 2131296308;
	public static final int action_bar_activity_content = 2131296309;
	public static final int action_bar_container = 2131296310;
	public static final int action_bar_root = 2131296311;
	public static final int action_bar_spinner = 2131296312;
	public static final int action_bar_subtitle = 2131296313;
	public static final int action_bar_title = 2131296314;
	public static final int action_mode_bar = 2131296321;
	public static final int action_mode_bar_stub = 2131296322;
	public static final int action_mode_close_button = 2131296323;
	public static final int activity_chooser_view_content = 2131296326;
	public static final int add = 2131296327;
	public static final int always = 2131296330;
	public static final int anchored = 2131296331;
	public static final int checked = 2131296386;
	public static final int collapseActionView = 2131296392;
	public static final int collapsed = 2131296393;
	public static final int content = 2131296396;
	public static final int custom = 2131296401;
	public static final int decor_content_parent = 2131296403;
	public static final int default_activity_button = 2131296404;
	public static final int disableHome = 2131296407;
	public static final int edit_query = 2131296412;
	public static final int expand_activities_button = 2131296426;
	public static final int expanded = 2131296427;
	public static final int expanded_menu = 2131296428;
	public static final int group_divider = 2131296457;
	public static final int icon_group = 2131296464;
	public static final int ifRoom = 2131296467;
	public static final int left = 2131296524;
	public static final int listMode = 2131296533;
	public static final int list_item = 2131296534;
	public static final int multiply = 2131296594;
	public static final int never = 2131296599;
	public static final int none = 2131296600;
	public static final int parentPanel = 2131296612;
	public static final int progress_circular = 2131296637;
	public static final int progress_horizontal = 2131296638;
	public static final int radio = 2131296640;
	public static final int right = 2131296646;
	public static final int screen = 2131296715;
	public static final int scrollView = 2131296718;
	public static final int search_badge = 2131296720;
	public static final int search_bar = 2131296721;
	public static final int search_button = 2131296722;
	public static final int search_close_btn = 2131296723;
	public static final int search_edit_frame = 2131296724;
	public static final int search_go_btn = 2131296725;
	public static final int search_mag_icon = 2131296726;
	public static final int search_plate = 2131296727;
	public static final int search_src_text = 2131296728;
	public static final int search_voice_btn = 2131296729;
	public static final int select_dialog_listview = 2131296732;
	public static final int shortcut = 2131296733;
	public static final int showCustom = 2131296734;
	public static final int showHome = 2131296735;
	public static final int showTitle = 2131296736;
	public static final int src_atop = 2131296742;
	public static final int src_in = 2131296743;
	public static final int src_over = 2131296744;
	public static final int submenuarrow = 2131296760;
	public static final int tabMode = 2131296765;
	public static final int tag_accessibility_actions = 2131296767;
	public static final int tag_accessibility_clickable_spans = 2131296768;
	public static final int tag_accessibility_heading = 2131296769;
	public static final int tag_accessibility_pane_title = 2131296770;
	public static final int tag_screen_reader_focusable = 2131296771;
	public static final int tag_unhandled_key_event_manager = 2131296773;
	public static final int tag_unhandled_key_listeners = 2131296774;
	public static final int text = 2131296775;
	public static final int title_template = 2131296790;
	public static final int top = 2131296795;
	public static final int unchecked = 2131296907;
	public static final int uniform = 2131296908;
	public static final int up = 2131296909;
	public static final int wrap_content = 2131296928;
	public static final int home = 2131296459;

	/**
	 * In this block the values rise in the same order as the names sorted as text, so _10 to _19
	 * (2131296277 to 2131296286) fall between _1 and _2.
	 */
	public static final int accessibility_action_clickable_span = 2131296274;
	public static final int accessibility_custom_action_0 = 2131296275;
	public static final int accessibility_custom_action_1 = 2131296276;
	public static final int accessibility_custom_action_10 = 2131296277;
	public static final int accessibility_custom_action_11 = 2131296278;
	public static final int accessibility_custom_action_12 = 2131296279;
	public static final int accessibility_custom_action_13 = 2131296280;
	public static final int accessibility_custom_action_14 = 2131296281;
	public static final int accessibility_custom_action_15 = 2131296282;
	public static final int accessibility_custom_action_16 = 2131296283;
	public static final int accessibility_custom_action_17 = 2131296284;
	public static final int accessibility_custom_action_18 = 2131296285;
	public static final int accessibility_custom_action_19 = 2131296286;
	public static final int accessibility_custom_action_2 = 2131296287;
	public static final int accessibility_custom_action_20 = 2131296288;
	public static final int accessibility_custom_action_21 = 2131296289;
	public static final int accessibility_custom_action_22 = 2131296290;
	public static final int accessibility_custom_action_23 = 2131296291;
	public static final int accessibility_custom_action_24 = 2131296292;
	public static final int accessibility_custom_action_25 = 2131296293;
	public static final int accessibility_custom_action_26 = 2131296294;
	public static final int accessibility_custom_action_27 = 2131296295;
	public static final int accessibility_custom_action_28 = 2131296296;
	public static final int accessibility_custom_action_29 = 2131296297;
	public static final int accessibility_custom_action_3 = 2131296298;
	public static final int accessibility_custom_action_30 = 2131296299;
	public static final int accessibility_custom_action_31 = 2131296300;
	public static final int accessibility_custom_action_4 = 2131296301;
	public static final int accessibility_custom_action_5 = 2131296302;
	public static final int accessibility_custom_action_6 = 2131296303;
	public static final int accessibility_custom_action_7 = 2131296304;
	public static final int accessibility_custom_action_8 = 2131296305;
	public static final int accessibility_custom_action_9 = 2131296306;
	public static final int action_context_bar = 2131296316;
	public static final int action_menu_divider = 2131296319;
	public static final int action_menu_presenter = 2131296320;
	public static final int bottom = 2131296348;
	public static final int centerCrop = 2131296378;
	public static final int centerInside = 2131296379;
	public static final int dialog_button = 2131296406;
	public static final int fitBottomStart = 2131296434;
	public static final int fitXY = 2131296438;
	public static final int hidden = 2131296458;
	public static final int homeAsUp = 2131296460;
	public static final int message = 2131296586;
	public static final int name = 2131296596;
	public static final int off = 2131296608;
	public static final int on = 2131296610;
	/**
	 * The last blank final; its value is assigned along with the other nine in the static block.
	 */
	public static final int radioButton;
	public static final int split_action_bar = 2131296741;
	public static final int useLogo = 2131296910;
	public static final int withText = 2131296926;

	static {
		// Assigns each of the ten blank finals once; any new field declared without an initializer
		// needs its own line here.
		bottom_ll = 2131296351;
		checkbox = 2131296385;
		id_clipImageLayout = 2131296465;
		indicator = 2131296478;
		ok = 2131296609;
		pager = 2131296611;
		preview = 2131296634;
		radioButton = 2131296641;
		scalePhotoView = 2131296713;
		toolbar = 2131296793;
	}
}
