/*
 * Turns message codes into user feedback: long toasts for purchase and login results. On login
 * success it also passes the current platform's user id, token and timestamp to the Cocos2d-x
 * surface view.
 */
package com.lanrenia.nvshen.uc.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanrenia.nvshen.GameActivity;
import com.lanrenia.nvshen.platform.GameManager;
import com.lanrenia.nvshen.uc.platform.UCPlatfrom;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainHandler extends Handler {

	/**
	 * Codes matched in handleMessage; any other code falls through the switch with no effect.
	 */
	public static final int SHOW_TOAST = 1000;
	public static final int SHOW_BUY_SUCCESS = 1100;
	public static final int SHOW_BUY_FAILURE = 1200;
	public static final int LOGGIN_SUCCESS = 1300;
	public static final int LOGGIN_FAILURE = 1400;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		GameActivity con = GameActivity.getGameActivity();
		switch (msg.what) {
		case SHOW_TOAST:
			Toast.makeText(con, "登录成功", Toast.LENGTH_LONG).show();
			break;
		case SHOW_BUY_SUCCESS:
			Toast.makeText(con, "购买成功", Toast.LENGTH_LONG).show();
			break;
		case SHOW_BUY_FAILURE:
			Toast.makeText(con, "购买失败", Toast.LENGTH_LONG).show();
			break;
		case LOGGIN_SUCCESS:
			System.out.println("System.out success");
			// The cast assumes the active platform is UCPlatfrom, and its three fields must
			// already be filled, as RequestTask does before it sends this code.
			UCPlatfrom platform = (UCPlatfrom) GameManager.getPlatform();
			Cocos2dxGLSurfaceView.returnChongChongLoginInfo(
					platform.userId, platform.curToken,
					platform.curTimestamps);
			Toast.makeText(GameActivity.myGameScene, "登录成功", Toast.LENGTH_LONG)
					.show();
			break;
		case LOGGIN_FAILURE:
			Toast.makeText(GameActivity.myGameScene, "登录失败", Toast.LENGTH_LONG)
					.show();
			break;

		}
	}
}
