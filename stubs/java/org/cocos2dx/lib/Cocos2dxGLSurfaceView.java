/*
 * Stand-in for the Cocos2d-x engine's game view: a plain focusable view (no renderer runs here).
 * What the Java side hands to the game is printed on standard output, as there is no native game
 * to take it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The engine's class extends GLSurfaceView; this one is a plain View, so nothing renders.
 */
public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;
	private final Cocos2dxRenderer mCocos2dxRenderer = new Cocos2dxRenderer();

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mCocos2dxGLSurfaceView = this;
	}

	public static Cocos2dxGLSurfaceView getCocos2dxGLSurfaceView() {
		return mCocos2dxGLSurfaceView;
	}

	public Cocos2dxRenderer getCocos2dxRenderer() {
		return mCocos2dxRenderer;
	}

	public void updateHead(String path) {
		System.out.println("Cocos2dxGLSurfaceView.updateHead(" + path + ")");
	}

	public void updateUCPayResult(String orderId) {
		System.out.println("Cocos2dxGLSurfaceView.updateUCPayResult(" + orderId + ")");
	}

	public static void returnChongChongLoginInfo(String userId, String token, String timestamp) {
		System.out.println("Cocos2dxGLSurfaceView.returnChongChongLoginInfo(" + userId + ", " + token + ", " + timestamp + ")");
	}
}
