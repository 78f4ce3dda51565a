/*
 * Loads a server implementation at run time and forwards a static API to it. On first use a
 * background thread asks an update host for the latest version, may download a Base64-encoded
 * PSGN.jar into the app's files dir, and loads a PSGN subclass from that jar with DexClassLoader.
 * Most static calls then forward to that loaded instance's *Impl hook; until it exists they start
 * a load and return a fallback (false, an empty JSONObject or nothing). A singleton holds the
 * shared state: activity, application context, handlers, billing interface and activity count.
 * init or initService must run first, because loading and getProperties() read the application
 * context.
 */
package com.quabelia.psgn;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is both the static facade and the base type of the loaded server: the singleton keeps
 * the state, while the loaded subclass overrides the *Impl hooks, which do nothing here.
 */
public class PSGN {
	
	/**
	 * Copied to the server in loadPSGN; later changes through incrementActivity update only the
	 * singleton.
	 */
	protected Activity currentActivity;
	private static PSGN instance = null;
	/**
	 * Raised by incrementActivity and lowered by decrementActivity; nothing else reads it except
	 * getActivityCount.
	 */
	private int activity_count = 0;
	
	// Server and handler state
	private PSGN currentServer = null;
	/**
	 * Null until init or initService runs; while null, getProperties() returns an empty object.
	 */
	private Context applicationContext = null;
	/**
	 * Receives onFail(null) when the secret key is missing or the server cannot be loaded.
	 */
	private PSGNHandler readyHandler = null;
	private PSGNHandler serviceReadyHandler = null;
	private PSGNHandler userChangeHandler = null;
	private PSGNHandler dialogOpenedHandler = null;
	private PSGNHandler dialogClosedHandler = null;
	/**
	 * Kept on the singleton so that a server loaded later still receives it in loadPSGN.
	 */
	private PSGNBillingInterface billingInterface;
	/**
	 * Read and written only through the synchronized accessors; startPSGN clears it on the server
	 * before initImpl.
	 */
	protected boolean psgn_ready = false;
	
	/**
	 * Protected so outside code uses getInstance, yet still reachable for the reflective
	 * newInstance call in loadPSGN.
	 */
	protected PSGN() {  }
	
	public PSGN getCurrentServer() {
		return currentServer;
	}

	public void setCurrentServer(PSGN currentServer) {
		this.currentServer = currentServer;
	}


	public Activity getCurrentActivity() {
		return currentActivity;
	}


	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
	
	/**
	 * Unlike incrementActivity, it passes fromMain=false, leaves the count and current activity
	 * unchanged, and does not start a load.
	 */
	public static void activityStarted(Activity activity) {
		if(getInstance().getCurrentServer() != null) {
			getInstance().getCurrentServer().activityStartedImpl(activity, false);
		}
	}

	/**
	 * When no server is loaded, a load is started and this handler is not called.
	 */
	public static void checkLicense(PSGNHandler handler) {
		if(getInstance().getCurrentServer() == null) {
			getInstance().startPSGN();
		} else {
			getInstance().getCurrentServer().checkLicenseImpl(handler);
		}
	}

	/**
	 * Synchronized, so start threads check, update and load one after another. The reported
	 * version is compared dot-stripped, as it is stored.
	 * @return true if the server could be loaded, otherwise false
	 */
	final synchronized boolean checkVersion () {
		// Try to get the latest version and try to load PSGN
		if(!Utils.isNetworkAvailable(this.getApplicationContext())) {
			// Offline, no download is tried; whatever PSGN.jar is already on disk gets loaded.
			return loadPSGN();
		} else {

			SharedPreferences settings = this.getApplicationContext().getSharedPreferences(PSGNConst.SETTINGS_FILE, Context.MODE_PRIVATE);


			try {
				// Download version info
				String url = PSGNConst.PSGN_DL_HOST+PSGNConst.PSGN_DOWNLOAD_URL;
				// The download path ends in '?', so the query becomes "?&v=" plus the stored
				// version, or CURRENT_VERSION (1) when none is stored.
				String latestVersionString = Utils.curl(url+"&v="+settings.getInt(PSGNConst.VERSION_KEY, PSGNConst.CURRENT_VERSION));

				JSONObject latestVersion = null;
				try {
					latestVersion = new JSONObject(latestVersionString);
				} catch (JSONException e) {
									
					// An unparsable reply becomes an empty object, so the versionURL check below
					// routes it to a plain load.
					latestVersion = new JSONObject("{}");
					
				}
				if(!latestVersion.isNull(PSGNConst.VERSION_URL)) {
					// The reported version has its dots removed before comparing, e.g. "1.2.3"
					// becomes 123; with nothing stored the baseline is 0. A missing field or
					// non-numeric text throws and ends in the catch below.
					if(Integer.parseInt(latestVersion.getString(PSGNConst.VERSION_KEY).replace(".", "")) > settings.getInt(PSGNConst.VERSION_KEY, 0)) {
						// Found a PSGN update
						SharedPreferences.Editor editor = settings.edit();
						// The new version is stored only when the download and load succeed, so a
						// failed update is tried again on the next start.
						if(updatePSGN(latestVersion.getString(PSGNConst.VERSION_URL))) {
							
							editor.putInt(PSGNConst.VERSION_KEY, Integer.parseInt(latestVersion.getString(PSGNConst.VERSION_KEY).replace(".", "")));
							editor.commit();
						}
						// If updatePSGN already loaded a server, this returns true at once.
						return loadPSGN();
					} else {
						return loadPSGN();
					}
				} else {
					return loadPSGN();
				}
			} catch (Exception e) {
				// GXDEBUG in the stored properties turns on stack traces for these failures.
				if(getProperties().has("GXDEBUG")) {

					e.printStackTrace();
				}
				// Any failure in the check or update falls back to loading the jar already
				// present.
				return loadPSGN();
			}
		}
	}

	/**
	 * Does not clear the current activity; the server is told through activityPausedImpl.
	 */
	public static void decrementActivity(Activity activity) {
		PSGN.getInstance().activity_count--;
		if(PSGN.getInstance().getCurrentServer() != null) {
			PSGN.getInstance().getCurrentServer().activityPausedImpl(activity);
		}
	}

	/**
	 * True means the call was forwarded, not the hook's result, which is discarded. While
	 * unloaded, each call starts its own load thread; those threads queue on checkVersion, and
	 * each that finds a server runs initImpl again.
	 */
	public static boolean doAction(String tag) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no serv");
			PSGN.getInstance().startPSGN();
			return false;
		} else {
			PSGN.getInstance().getCurrentServer().doActionImpl(tag);
			return true;
		}
	}

	public static boolean doAction(String tag, HashMap values) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no serv");
			PSGN.getInstance().startPSGN();
			return false;
		} else {
			PSGN.getInstance().getCurrentServer().doActionImpl(tag, values);
			return true;
		}
	}

	public static boolean doAction(String tag, HashMap values, String callback) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no serv");
			PSGN.getInstance().startPSGN();
			return false;
		} else {
			PSGN.getInstance().getCurrentServer().doActionImpl(tag, values, callback);
			return true;
		}
	}

	/**
	 * Returns false both when Facebook reports not connected and when no server is loaded yet.
	 */
	public static boolean fbConnected() {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no serv");
			PSGN.getInstance().startPSGN();
			return false;
		} else {
			return PSGN.getInstance().getCurrentServer().fbConnectedImpl();
		}
	}

	public static int getActivityCount() {
		return PSGN.getInstance().activity_count;
	}
	
	public static Context getAppContext() {
		return PSGN.getInstance().getApplicationContext();
	}

	/**
	 * With no server loaded, a load starts and the handler is not called.
	 */
	public static void getData(String tag, PSGNHandler handler) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no serv");
			PSGN.getInstance().startPSGN();
		} else {
			PSGN.getInstance().getCurrentServer().getDataImpl(tag, handler);
		}
	}

	public static void getData(String tag,HashMap values, PSGNHandler handler) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no serv");
			PSGN.getInstance().startPSGN();
		} else {
			PSGN.getInstance().getCurrentServer().getDataImpl(tag, values, handler);
		}
	}


	public static PSGNHandler getDialogClosedHandler() {
		return PSGN.getInstance().dialogClosedHandler;
	}


	public static PSGNHandler getDialogOpenedHandler() {
		return PSGN.getInstance().dialogOpenedHandler;
	}


	/**
	 * Returns a fresh empty object while no server is loaded; the base hook returns null if a
	 * server does not override it.
	 */
	public static JSONObject getGamePlayerData() {
		if(PSGN.getInstance().getCurrentServer() == null) {
			PSGN.getInstance().startPSGN();
			return new JSONObject();
		} else {
			return PSGN.getInstance().getCurrentServer().getGamePlayerDataImpl();
		}
	}


	/**
	 * Created lazily on first call; the loaded server is a separate PSGN instance and is never
	 * stored here.
	 */
	protected static PSGN getInstance() {
		if (instance == null) {
			instance = new PSGN();
		}
		return instance;
	}
	
	/**
	 * Defaults to "1", the Google Play string value, when platform_id is not set.
	 */
	public static String getPlatform() {
		return getProperties().optString(PSGNConst.PLATFORM_ID, PSGNConst.HASH_VALUES_PROPERTY_PLATFORM_GOOGLE_PLAY);
	}


	public static JSONObject getProperties() {
		if(getInstance().getApplicationContext() == null) {
			Log.d("PSGN", "Load PSGN before getting properties or use the context based properties");
			return new JSONObject();
		} else {
			return getProperties(getInstance().getApplicationContext());
		}
		
	}
	
	/**
	 * Get properties based on the context. It will use the app "context"
	 * @param context Pass in the context to know the app name
	 * @return the stored properties, or an empty object if they could not be read
	 */
	public static JSONObject getProperties(Context context) {
		// All properties live as one JSON string; "{}" is used when none are stored, and
		// unparsable text yields an empty object. Each call parses afresh, so edits to the result
		// are not saved without setProperty.
		try {
			SharedPreferences settings = context.getSharedPreferences(PSGNConst.SETTINGS_FILE, Context.MODE_PRIVATE);
			return new JSONObject(settings.getString(PSGNConst.PROPERTIES, "{}"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}


	public static void getRemoteGamePlayerData(PSGNHandler handler) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			PSGN.getInstance().startPSGN();
		} else {
			PSGN.getInstance().getCurrentServer().getRemoteGamePlayerDataImpl(handler);
		}
	}


	public static PSGNHandler getUserChangeHandler() {
		return PSGN.getInstance().userChangeHandler;
	}


	/**
	 * Sets the activity on the singleton only; the server hears of it through activityStartedImpl
	 * with fromMain=true.
	 */
	public static void incrementActivity(Activity activity) {
		PSGN.getInstance().setCurrentActivity(activity);
		PSGN.getInstance().activity_count++;
		if(PSGN.getInstance().getCurrentServer() != null) {
			PSGN.getInstance().getCurrentServer().activityStartedImpl(activity, true);
		}
	}

	public static void init(Activity activity) {
		init(activity, null);
	}
	
	/**
	 * Context and handler are set before the key check so that getProperties() can read them and a
	 * failure can be reported.
	 */
	public static void init(Activity activity, PSGNHandler handler) {
		getInstance().setCurrentActivity(activity);
		getInstance().setApplicationContext(activity.getApplicationContext());
		if(handler != null) {
			getInstance().setReadyHandler(handler);
		}
		
		// A missing key and an empty string are both rejected; in that case no load starts.
		if(!getProperties().has(PSGNConst.PROPERTY_SECRET_KEY)|| getProperties().optString(PSGNConst.PROPERTY_SECRET_KEY, "").equalsIgnoreCase("")) {
			Log.e("PSGN", "You must have a secret key");
			if(getInstance().getReadyHandler() != null) {
				getInstance().getReadyHandler().onFail(null);
			}
		} else {
			getInstance().startPSGN();
		}
		
		
	}


	/**
	 * No activity and no secret-key check; after a successful load it runs initServiceImpl instead
	 * of initImpl, and a failed load reports nothing to the handler.
	 */
	public static void initService(Context context, PSGNHandler handler) {

		getInstance().setApplicationContext(context.getApplicationContext());
		if(handler != null) {
			getInstance().setServiceReadyHandler(handler);
		}
		new Thread(new Runnable() {

			public void run() {
				if(PSGN.getInstance().checkVersion()) {
					if(PSGN.getInstance().getCurrentServer() != null) {
						PSGN.getInstance().getCurrentServer().initServiceImpl(PSGN.getInstance().getApplicationContext());
					}
				}
			}
		}).start();
	}


	/**
	 * Unlike most calls here, this does not start a load when no server exists.
	 */
	public static boolean isPSGNReady() {
		if(PSGN.getInstance().getCurrentServer() == null) {
			return false;
		} else {
			return PSGN.getInstance().getCurrentServer().getPSGNReady();
		}
	}
	
	/**
	 * Returns true without reloading once a server exists, so a jar replaced on disk is used only
	 * in a new process.
	 */
	private boolean loadPSGN() {
		if(currentServer != null) {
			return true;
		} else {
			try{
				// Load the server implementation from the downloaded PSGN.jar
				ClassLoader delegate = this.getClass().getClassLoader();
				// The jar is optimized into the files dir, with this class's loader as parent so
				// the loaded class shares PSGN and the other types.
				DexClassLoader loader = new DexClassLoader(getApplicationContext().getFilesDir()+"/PSGN.jar", getApplicationContext().getFilesDir()+"/", null,delegate);

				Class<?> serverClass = loader.loadClass("com.quabelia.psgn.server.PSGNServer");
				this.setCurrentServer((PSGN) serverClass.newInstance());
				Utils.log("Loaded Successfully");
				
			} catch (Exception e) {
				if(this.getProperties().has("GXDEBUG")) {

					e.printStackTrace();
				}
				return false;
			}
			// Activity, context and billing are copied onto the server; handlers stay on the
			// singleton and are read through the static getters.
			this.getCurrentServer().setCurrentActivity(this.getCurrentActivity());
			this.getCurrentServer().setApplicationContext(this.getApplicationContext());
			this.getCurrentServer().setBillingInterface(getBillingInterface());
			return true;
		}
	}

	
	/**
	 * Stored for servers loaded later and pushed at once to a server already loaded.
	 */
	public static void setBilling(PSGNBillingInterface billing) {
		getInstance().billingInterface = billing;
		if(getInstance().getCurrentServer() != null) {
			getInstance().getCurrentServer().setBillingInterface(billing);
		}
	}


	public static void setDialogClosedHandler(PSGNHandler dialogClosedHandler) {
		PSGN.getInstance().dialogClosedHandler = dialogClosedHandler;
	}


	public static void setDialogOpenedHandler(PSGNHandler dialogOpenedHandler) {
		PSGN.getInstance().dialogOpenedHandler = dialogOpenedHandler;
	}


	public static void setGamePlayerData(JSONObject playerData) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			PSGN.getInstance().startPSGN();
		} else {
			PSGN.getInstance().getCurrentServer().setGamePlayerDataImpl(playerData);
		}
	}
	
	/**
	 * Reads all properties, changes one key and writes the whole JSON string back. If the stored
	 * text cannot be parsed, the written result holds only this key.
	 */
	public static void setProperty(String key, String value, Context context) {
		try {
			JSONObject currentProperties = getProperties(context);
			SharedPreferences settings = context.getSharedPreferences(PSGNConst.SETTINGS_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			currentProperties.put(key, value);
			edit.putString(PSGNConst.PROPERTIES, currentProperties.toString());
			edit.commit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	public static void setUserChangeHandler(PSGNHandler userChangeHandler) {
		PSGN.getInstance().userChangeHandler = userChangeHandler;
	}

	/**
	 * Loads on a background thread; success runs initImpl with the current activity, and either
	 * failure path calls the ready handler's onFail(null).
	 */
	private void startPSGN() {
		new Thread(new Runnable() {

			public void run() {
				if(PSGN.getInstance().checkVersion()) {	
					if(PSGN.getInstance().getCurrentServer() != null) {
						PSGN.getInstance().getCurrentServer().setPSGNReady(false);
						PSGN.getInstance().getCurrentServer().initImpl(PSGN.getInstance().getCurrentActivity());
					} else {
						Utils.log("Server not loaded");
						if(PSGN.getInstance().getReadyHandler() != null) {
							PSGN.getInstance().getReadyHandler().onFail(null);
						}
					}
				} else {
					Utils.log("Could not load version");
					if(PSGN.getInstance().getReadyHandler() != null) {
						PSGN.getInstance().getReadyHandler().onFail(null);
					}
				}				
			}
		}).start();		
	}

	public static boolean systemAction(String tag, HashMap values) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no serv");
			PSGN.getInstance().startPSGN();
			return false;
		} else {
			PSGN.getInstance().getCurrentServer().systemActionImpl(tag, values);
			return true;
		}
	}


	/**
	 * Same as the two-argument form, with a callback name passed to the server.
	 */
	public static boolean systemAction(String tag, HashMap values, String callback) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no  serv");
			PSGN.getInstance().startPSGN();
			return false;
		} else {
			PSGN.getInstance().getCurrentServer().systemActionImpl(tag, values, callback);
			return true;
		}
	}

	public static boolean trackAction(String tag) {
		if(PSGN.getInstance().getCurrentServer() == null) {
			Log.d("callFunction", "no serv");
			PSGN.getInstance().startPSGN();
			return false;
		} else {
			PSGN.getInstance().getCurrentServer().trackActionImpl(tag);
			return true;
		}
	}
	
	/**
	 * 
	 * @param URL_Path address of the new PSGN.jar
	 * @return true if updated, otherwise false
	 */
	private boolean updatePSGN(String URL_Path) {
		try {
			Utils.log("Update PSGN");
			// When GXDEX_VERSION is set, "?test_v=" and its value are appended, which assumes
			// URL_Path carries no query yet.
			String url = URL_Path+((this.getProperties().has("GXDEX_VERSION"))?"?test_v="+this.getProperties().optString("GXDEX_VERSION"):"");
			String data = Utils.curl(url);
			// An empty reply means no update; otherwise the reply is Base64 text decoded into the
			// jar bytes.
			if(!"".equals(data)) {
				// The old jar is deleted before the new one is written in private mode.
				getApplicationContext().deleteFile("PSGN.jar");
				FileOutputStream fos = getApplicationContext().openFileOutput("PSGN.jar", Context.MODE_PRIVATE);
				try {
					fos.write(Base64Coder.decode(data));
				} finally {
					fos.close();
				}
				// If a server was already loaded, this returns true without using the new jar.
				if(loadPSGN()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
			
		} catch (Exception e) {
			if(getProperties().has("GXDEBUG")) {

				e.printStackTrace();
			}
			return false;
		}
	}
	
	// Server stuff
	protected void activityPausedImpl(Activity activity){}
	/**
	 * Hooks from here down are overridden by the loaded server; the facade calls them only on that
	 * instance.
	 */
	protected void activityStartedImpl(Activity activity, boolean fromMain){}
	protected void appCloseImpl(){}
	protected void checkLicenseImpl(PSGNHandler handler){}
	protected boolean doActionImpl (String action) { return true; }
	protected boolean doActionImpl (String action, HashMap params) { return true; }
	protected boolean doActionImpl(String action, HashMap params, String callback){ return true; }
	protected boolean fbConnectedImpl(){ return false; }

	public Context getApplicationContext() {
		return applicationContext;
	}
	
	public PSGNBillingInterface getBillingInterface() {
		return billingInterface;
	}
	
	protected void getDataImpl(String tag, PSGNHandler handler){}
	protected void getDataImpl(String tag, HashMap params, PSGNHandler handler) {}

	protected JSONObject getGamePlayerDataImpl() { return null; }
 	/**
 	 * Synchronized with setPSGNReady so the flag written on the load thread is seen by caller
 	 * threads.
 	 */
 	public synchronized boolean getPSGNReady() {
		return psgn_ready;
	}

	public PSGNHandler getReadyHandler() {
		return readyHandler;
	}


	protected void getRemoteGamePlayerDataImpl(PSGNHandler handler) {}

	public PSGNHandler getServiceReadyHandler() {
		return serviceReadyHandler;
	}
	protected void initImpl(Activity activity){}
	protected void initServiceImpl(Context context){}

	public void setApplicationContext(Context applicationContext) {
		this.applicationContext = applicationContext;
	}
	
	public void setBillingInterface(PSGNBillingInterface billingInterface) {
		this.billingInterface = billingInterface;
	}
	
	protected void setGamePlayerDataImpl(JSONObject playerData){}
	
	public synchronized void setPSGNReady(boolean psgn_ready) {
		this.psgn_ready = psgn_ready;
	}
	public void setReadyHandler(PSGNHandler readyHandler) {
		this.readyHandler = readyHandler;
	}
	public void setServiceReadyHandler(PSGNHandler serviceReadyHandler) {
		this.serviceReadyHandler = serviceReadyHandler;
	}

	protected boolean systemActionImpl(String tag, HashMap params) { return true; }
	protected boolean systemActionImpl(String tag, HashMap params, String callback) { return true; }
	protected boolean trackActionImpl(String type) { return true; }

}
