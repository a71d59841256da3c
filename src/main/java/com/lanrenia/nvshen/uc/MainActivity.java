/*
 * UC-channel entry activity. After GameActivity's own setup, it registers a UCPlatfrom and a
 * MainHandler with GameManager and then initializes the channel SDK.
 */
package com.lanrenia.nvshen.uc;

import android.os.Bundle;

import com.lanrenia.nvshen.GameActivity;
import com.lanrenia.nvshen.platform.GameManager;
import com.lanrenia.nvshen.platform.Platform;
import com.lanrenia.nvshen.uc.message.MainHandler;
import com.lanrenia.nvshen.uc.platform.UCPlatfrom;

public class MainActivity extends GameActivity {

	/**
	 * Created along with each activity instance; every onCreate overwrites GameManager's statics
	 * with these new objects.
	 */
	private Platform platform = new UCPlatfrom();

	private MainHandler mainHandler = new MainHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registering before initSDK means GameManager already returns this platform and handler
		// if anything asks during SDK setup.
		GameManager.setPlatform(platform);
		GameManager.setMainHandler(mainHandler);
		platform.initSDK(this);
	}
}
