/*
 * Holds process-wide static references to the active Platform, the game Activity and a Handler.
 * The activity's onCreate fills them in (MainActivity sets the platform and handler), and other
 * code reads them through the getters afterwards.
 */
package com.lanrenia.nvshen.platform;

import android.app.Activity;
import android.os.Handler;

public class GameManager {

	private static Platform platform = null;

	private static Activity activity = null;
	
	private static Handler mainHandler = null;

	public static final int webViewId = 1000;
	
	public static final int DownloadNotificationTag = 0;
	
	private GameManager() {
	}

	public final static void sdk_login() {
		// platform stays null until setPlatform runs, so calling this earlier throws
		// NullPointerException.
		platform.showLoginScene();
	}

	public final static void setPlatform(Platform platform) {
		GameManager.platform = platform;
	}

	public final static Platform getPlatform() {
		return platform;
	}

	public final static void setActivity(Activity activity) {
		GameManager.activity = activity;
	}

	public final static Activity getActivity() {
		return activity;
	}

	public static final Handler getMainHandler() {
		return mainHandler;
	}

	public static final void setMainHandler(Handler mainHandler) {
		GameManager.mainHandler = mainHandler;
	}
	
}
