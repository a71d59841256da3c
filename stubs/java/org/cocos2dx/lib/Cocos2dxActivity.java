/*
 * Stand-in for the Cocos2d-x engine's activity (the engine's Java library is not served by any
 * registry). It only sets the content to the game view; there is no native game to draw it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	/** The game view's id: MyHandler gives it the focus back when the notice web page closes. */
	public static final int GAME_VIEW_ID = 8192;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
		view.setId(GAME_VIEW_ID);
		setContentView(view);
	}
}
