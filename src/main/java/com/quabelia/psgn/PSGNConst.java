/*
 * Holds fixed keys and values shared by PSGN and the loaded server: the preferences file name, the
 * keys stored in it and in the properties JSON, the update URL parts, platform IDs, and action and
 * data key strings. PSGN itself reads only the settings, version, property, platform and download
 * constants; the other strings pass through its forwarding calls unchanged.
 */
package com.quabelia.psgn;

/**
 * Constants used by the PSGN class. Mostly for internal use within the library
 */
public class PSGNConst {
	// Billing constants
	public static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 28437192;
	
	// Settings Stuffs
	public static String MARKET_PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnUOCuTbSaPa1u+w0Asi5F0npfl1arpmJaXCBTynweyvIdqn5R+HjHcrQddEDhHJkrPf+pn+su1Pec7FtHNepLFN7u8Djl9LqrQC6iy8kLmQbBSw4x3Xh6CfzfE8bLBLaj5BL3WA5nQqXMSw+AzEOzttNojFijAxhvMEdrlTsSFUd1Ctf5cb5b+1oUDHr/Wh0b7L1qV162I2aJLP/1rJ62MHsnEJptOVDCMDKBPCGZbGxs8mZWAcxl/nsM5VqvhHDg13oR23BKIbCxE/VYyKfR58QXn4lCUqYi7ic3we0TMCBzAU8qGTz1N7lQ0IzYlaP1DGNbACCqljZg+22oGKBHQIDAQAB";
	/**
	 * Name of the SharedPreferences file that holds the stored version and the properties JSON.
	 */
	public static String SETTINGS_FILE = "com.quabelia.PSGN.settings";
	/**
	 * Used both as the preferences key for the dot-stripped version number and as the field name
	 * in the server's version reply.
	 */
	public static String VERSION_KEY = "MP_VERSION";
	/**
	 * Field in the version reply holding the jar address; when absent or null, no update is tried.
	 */
	public static String VERSION_URL = "versionURL";
	/**
	 * Sent as the version when none is stored yet.
	 */
	public static Integer CURRENT_VERSION = 1;
	public static int PROPERTY_PLATFORM_VERIZON = 6;
	/**
	 * Integer forms of the platform IDs; getPlatform returns the string forms further down.
	 */
	public static int PROPERTY_PLATFORM_GOOGLE_PLAY = 1;
	public static String PROPERTY_TEST_MODE = "test_mode";
	public static String PROPERTY_ANDROID_MARKET_PUB_KEY = "android_market_pub";
	/**
	 * init refuses to load the server when this property is missing or empty.
	 */
	public static String PROPERTY_SECRET_KEY = "secret_key";
	public static String PROPERTY_ICON_GRAVITY = "ICON_GRAVITY";
	public static String PROPERTY_ICON = "ICON";
	public static String PROPERTY_VALUE_ICON_SHOW = "show";
	public static String PROPERTY_VALUE_ICON_HIDE = "hide";
	public static String PROPERTY_PLAY_MARKET_PUB_KEY = "PLAY_MARKET_PUB";
	
	// Dashboard functions
	public static String PSGN_DASHBOARD = "PSGN_DASHBOARD";
	/**
	 * PSGN's action methods forward whatever tag they get to the loaded server without checking it
	 * against these values.
	 */
	public static String PSGN_DASHBOARD_FRIENDS = "PSGN_DASHBOARD_FRIENDS";
	public static String PSGN_DASHBOARD_PROFILE = "PSGN_DASHBOARD_PROFILE";
	public static String PSGN_DASHBOARD_GAMES = "PSGN_DASHBOARD_GAMES";
	public static String PSGN_DASHBOARD_NOTIFICATIONS = "PSGN_DASHBOARD_NOTIFICATIONS";
	public static String PSGN_DASHBOARD_MYPLAY = "PSGN_DASHBOARD_MYPLAY";
	public static String PSGN_DASHBOARD_EARN = "PSGN_DASHBOARD_EARN";
	public static String PSGN_LOGIN = "PSGN_LOGIN";
	
	// Facebook actions
	public static String PSGN_FACEBOOK_LOGIN = "PSGN_FACEBOOK_LOGIN";
	public static String PSGN_FACEBOOK_LOGOUT = "PSGN_FACEBOOK_LOGOUT";
	public static String PSGN_FACEBOOK_MASS_INVITE = "PSGN_FACEBOOK_MASS_INVITE";
	public static String PSGN_FACEBOOK_INVITE_ONE = "PSGN_FACEBOOK_INVITE_ONE";
	public static String PSGN_FACEBOOK_UPDATE_STREAM = "PSGN_FACEBOOK_UPDATE_STREAM";
	public static String PSGN_FACEBOOK_UPDATE_GRAPH = "PSGN_FACEBOOK_UPDATE_GRAPH";
	
	// Icon Controls
	public static String PSGN_SHOW_ICON = "PSGN_SHOW_ICON";
	public static String PSGN_HIDE_ICON = "PSGN_HIDE_ICON";

	// Purchases
	public static String PSGN_PURCHASE = "PSGN_PURCHASE";	
	
	// Adding to Leaderboard and Achievements
	public static String PSGN_ADD_LEADERBOARD_SCORE = "PSGN_ADD_LEADERBOARD_SCORE";
	public static String PSGN_ADD_ACHIEVEMENT = "PSGN_ADD_ACHIEVEMENT";

	// Restore Purchases
	public static String PSGN_RESTORE_PURCHASES = "PSGN_RESTORE_PURCHASES";
	
	/**
	 * Key in the properties JSON read by getPlatform.
	 */
	public static String PLATFORM_ID = "platform_id";
	/**
	 * Preferences key under which all properties are stored as one JSON string.
	 */
	public static String PROPERTIES = "properties";

	
	// Download URLS
	public static String PSGN_DL_HOST = "http://updates.example/";
	/**
	 * Ends in '?', so checkVersion appends "&v=" directly after it.
	 */
	public static String PSGN_DOWNLOAD_URL = "getPSGNVersion.php?";
	
	// Hash Values for communication between PHP and Apps
	public static String HASH_VALUES_PLAYER_GUID = "guid";
	public static String HASH_VALUES_PURCHASE_PSGN_ITEM_ID = "gitem_id";
	public static String HASH_VALUES_LEADERBOARD_ID = "leaderboard_id";
	public static String HASH_VALUES_LEADERBOARD_SCORE = "leaderboard_score";
	public static String HASH_VALUES_ACHIEVEMENT_ID = "achievement_id";
	public static String HASH_VALUES_ACTIVITY = "ACTIVITY";
	public static String HASH_VALUES_CONTEXT = "CONTEXT";
	public static String HASH_VALUES_ACTION = "ACTION";
	public static String HASH_VALUES_FACEBOOK_ID = "fbid";
	public static String HASH_VALUES_PLAYER_DATA = "player";
	public static String HASH_VALUES_FRIEND_DATA = "friends";
	public static String HASH_VALUES_FACEBOOK_STREAM_LINK = "link";
	public static String HASH_VALUES_FACEBOOK_STREAM_NAME = "name";
	public static String HASH_VALUES_FACEBOOK_STREAM_PICTURE = "picture";
	public static String HASH_VALUES_FACEBOOK_STREAM_CAPTION = "caption";
	public static String HASH_VALUES_FACEBOOK_STREAM_DESCRIPTION = "description";
	public static String HASH_VALUES_FACEBOOK_GRAPH_NAMESPACE = "namespace";
	public static String HASH_VALUES_FACEBOOK_GRAPH_ACTION = "action";
	public static String HASH_VALUES_FACEBOOK_GRAPH_PARAM_BUNDLE = "params";
	/**
	 * String forms of the platform IDs; getPlatform falls back to the Google Play value "1".
	 */
	public static String HASH_VALUES_PROPERTY_PLATFORM_VERIZON = "6";
	public static String HASH_VALUES_PROPERTY_PLATFORM_GOOGLE_PLAY = "1";
	public static String PURCHASE_GAME_ITEM_ID = "item_id";
	public static String PURCHASE_ITEM_QUANTITY = "quantity";
	
	public static String PSGN_PLAYER = "PSGN_PLAYER";
	public static String PSGN_FRIENDS = "PSGN_FRIENDS";
	public static String PSGN_GUID = "PSGN_GUID";
	public static String DATA_PLAYER_ID = "player_id";
	
	/**
	 * Key names for action and value entries; no code in PSGN reads them.
	 */
	public static String PROXY_ACTION = "PSGN_ACTION";
	public static String PROXY_VALUES = "PSGN_VALUES";


}
