/*
 * Stand-in for the Cocos2d-x engine's renderer: there is no native game here, so a key handed to
 * it is printed on standard output.
 */
package org.cocos2dx.lib;

/**
 * The engine's renderer implements GLSurfaceView.Renderer; this one does not.
 */
public class Cocos2dxRenderer {
	public void handleKeyDown(int keyCode) {
		System.out.println("Cocos2dxRenderer.handleKeyDown(" + keyCode + ")");
	}
}
