/*
 * Checks that the launcher entry is MainActivity and that starting it sets the game up. The
 * activity becomes both the GameActivity and the GameManager activity, and it gets a handler, the
 * UC platform with type 2, a MainHandler, keep-screen-on, and the GL view at id 8192.
 */
package com.lanrenia.nvshen.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.lanrenia.nvshen.AppTestCase;
import com.lanrenia.nvshen.GameActivity;
import com.lanrenia.nvshen.Test;
import com.lanrenia.nvshen.platform.GameManager;
import com.lanrenia.nvshen.uc.message.MainHandler;
import com.lanrenia.nvshen.uc.platform.UCPlatfrom;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivityStartTest extends AppTestCase {
	@org.junit.Test
	public void launcherStartsTheGameOnTheUcChannel() {
		assertEquals(MainActivity.class.getName(), activity.getPackageManager()
				.getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
		assertSame(activity, GameActivity.getGameActivity());
		assertNotNull(activity.getHandler());
		assertSame(activity, GameManager.getActivity());
		assertTrue(GameManager.getPlatform() instanceof UCPlatfrom);
		assertEquals(2, Test.getPlatformType());
		assertTrue(GameManager.getMainHandler() instanceof MainHandler);
		// Tested as a single bit, since other window flags may also be set.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.findViewById(8192) instanceof Cocos2dxGLSurfaceView);
	}
}
