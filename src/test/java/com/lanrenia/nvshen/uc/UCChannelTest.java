/*
 * Checks the UC channel. Signing in passes the UC sid, user id and timestamp to the game, and a
 * refusing game server makes sign-in fail. Switching account and opening the account center sign
 * in again. Pay saves the role name and hands the order to the game only when the player pays. The
 * back key and exit requests show UC's exit dialog. Each sign-in attempt ends with a toast, so
 * waiting is done by counting toasts.
 */
package com.lanrenia.nvshen.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.lanrenia.nvshen.AppTestCase;
import com.lanrenia.nvshen.Test;
import com.lanrenia.nvshen.platform.GameManager;
import com.lanrenia.nvshen.uc.platform.UCPlatfrom;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import cn.uc.gamesdk.UCGameSDK;

import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UCChannelTest extends AppTestCase {
	/**
	 * toasts is the running total to wait for, so a second sign-in in the same test waits for 2.
	 */
	private void signIn(int toasts) throws InterruptedException {
		idleUntil(() -> ShadowToast.shownToastCount() == toasts);
	}

	@org.junit.Test
	public void signInHandsTheOpenIdToTheGame() throws Exception {
		Test.gotoSDKLogIn();
		signIn(1);
		UCPlatfrom platform = (UCPlatfrom) GameManager.getPlatform();
		String sid = UCGameSDK.defaultSDK().getSid();
		assertEquals(sid, platform.curToken);
		assertTrue(printed().contains("returnChongChongLoginInfo(" + platform.userId + ", " + sid + ", "
				+ platform.curTimestamps + ")"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		View button = activity.getWindow().getDecorView().findViewWithTag(UCGameSDK.FLOAT_BUTTON_TAG);
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@org.junit.Test
	public void signInFailsWhenTheGameServerRefuses() throws Exception {
		// An HTTPS server using the default SSL context answers every path with errcode 2.
		// Pointing nvshen.game.server at it makes the server-side check fail.
		HttpsServer refusing = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		refusing.createContext("/", exchange -> {
			byte[] body = "{\"errcode\":2}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		System.setProperty("nvshen.game.server", "127.0.0.1:" + refusing.getAddress().getPort());
		GameManager.sdk_login();
		signIn(1);
		// Stopped at once with no delay because no later request is expected.
		refusing.stop(0);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(printed().contains("returnChongChongLoginInfo"));
	}

	@org.junit.Test
	public void switchAccountSignsInAgain() throws Exception {
		Test.gotoSDKLogIn();
		signIn(1);
		String first = UCGameSDK.defaultSDK().getSid();
		Test.switchAccount();
		signIn(2);
		assertNotEquals(first, UCGameSDK.defaultSDK().getSid());
		assertEquals(UCGameSDK.defaultSDK().getSid(), ((UCPlatfrom) GameManager.getPlatform()).curToken);
	}

	@org.junit.Test
	public void accountCenterSignsInFirstThenShowsTheAccount() throws Exception {
		// After a logout, the account center first signs in. The second call, now signed in, shows
		// a dialog that contains the sid.
		UCGameSDK.defaultSDK().logout();
		Test.gotoSDKAccountCenter();
		signIn(1);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		Test.gotoSDKAccountCenter();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains(UCGameSDK.defaultSDK().getSid()));
	}

	@org.junit.Test
	public void unpaidPayFails() {
		// The first argument, 3338, is passed as given. The printed request shows the amount as
		// 60.0 and the order as both the transaction number and the custom info.
		Test.gotoSDKPay("3338", "role7", "阿紫", "60", "order42");
		idle();
		// The role name is stored in the nvshen preferences.
		assertEquals("阿紫", activity.getSharedPreferences("nvshen", 0).getString("roleName", null));
		assertTrue(printed().contains("UC pay: amount=60.0, transactionNumCP=order42, customInfo=order42, roleId=role7, "
				+ "notifyUrl=http://game-server.example/pay_uc/payCallback"));
		// Without setPlayerPays(true) the pay fails and the game gets no updateUCPayResult.
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertFalse(printed().contains("updateUCPayResult"));
	}

	@org.junit.Test
	public void paidPayHandsTheOrderToTheGame() {
		UCGameSDK.defaultSDK().setPlayerPays(true);
		Test.gotoSDKPay("3338", "role7", "阿紫", "6", "order43");
		idle();
		// The order id is taken from the printed pay output and must match the one passed to
		// updateUCPayResult.
		Matcher order = Pattern.compile("orderdId = (\\S+)").matcher(printed());
		assertTrue(order.find());
		assertTrue(printed().contains("updateUCPayResult(" + order.group(1) + ")"));
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
	}

	@org.junit.Test
	public void payAmountThatIsNotANumberThrowsAfterTheRoleIsSaved() {
		// The role name is saved even though the non-numeric amount throws NumberFormatException.
		assertThrows(NumberFormatException.class, () -> Test.gotoSDKPay("3338", "role7", "小龙女", "六十", "o"));
		assertEquals("小龙女", activity.getSharedPreferences("nvshen", 0).getString("roleName", null));
	}

	@org.junit.Test
	public void backKeyAndExitRequestsAskInTheUcExitDialog() {
		// The back key is passed to the renderer and also opens UC's exit dialog. The negative
		// button closes the dialog and the activity keeps running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertTrue(printed().contains("Cocos2dxRenderer.handleKeyDown(4)"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// Each exit request, whether from Test.exitApp or onAskToExitGame, opens a new dialog
		// rather than reusing the last one.
		Test.exitApp();
		idle();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, second);
		assertTrue(second.isShowing());
		activity.onAskToExitGame();
		idle();
		assertNotSame(second, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
