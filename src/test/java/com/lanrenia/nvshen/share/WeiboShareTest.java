/*
 * Checks sharing to Weibo through GameActivity.share. The cases are web sign-in and token saving
 * on the first share, reuse of a saved token, failure when the API refuses or cannot be reached,
 * sign-in through the Weibo app when its package is installed, and how response codes reach the
 * game. Posted statuses are read back from weiboServer, and results from the printed shareCallback
 * lines and the toasts.
 */
package com.lanrenia.nvshen.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lanrenia.nvshen.AppTestCase;
import com.lanrenia.nvshen.GameActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WeiboShareTest extends AppTestCase {
	@Before
	public void freshWeiboShare() throws Exception {
		// WeiboShare keeps a static instance in mInstantce. Clearing it by reflection before each
		// test keeps one test's sign-in state out of the next.
		Field instance = WeiboShare.class.getDeclaredField("mInstantce");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private JSONObject shareAndWait(String text, String result) throws Exception {
		// The count taken beforehand lets the status from this share be picked out; the method
		// returns null when nothing new was posted.
		int posted = weiboServer.statuses().size();
		GameActivity.share(text, "UC", "1.0");
		idleUntil(() -> printed().contains(result));
		return weiboServer.statuses().size() > posted ? weiboServer.statuses().get(posted) : null;
	}

	@org.junit.Test
	public void firstShareSignsInSavesTheTokenAndPosts() throws Exception {
		// 120 characters: the posted text keeps the first 100 and appends the download link with
		// channel and version.
		String text = new String(new char[120]).replace('\0', '女');
		JSONObject status = shareAndWait(text, "shareCallback(1, success, Weibo)");
		assertTrue(printed().contains("Weibo web sign-in"));
		assertTrue(printed().contains("LOG success"));
		assertEquals(text.substring(0, 100) + "http://download.example/share.php?qd=UC&v=1.0", status.getString("text"));
		assertEquals("http://www.game.example/uploads/Icon.png", status.getString("original_pic"));
		assertEquals(AccessTokenSaver.readAccessToken(activity).getToken(), status.getString("access_token"));
		assertTrue(AccessTokenSaver.readAccessToken(activity).isSessionValid());
	}

	@org.junit.Test
	public void signedInShareSendsTheSavedToken() throws Exception {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken("saved-token");
		// An expiry one minute ahead makes the saved token valid, so no sign-in happens.
		token.setExpiresTime(System.currentTimeMillis() + 60000);
		AccessTokenSaver.writeAccessToken(activity, token);
		JSONObject status = shareAndWait("再来一次", "shareCallback(1, success, Weibo)");
		assertFalse(printed().contains("sign-in"));
		assertEquals("saved-token", status.getString("access_token"));
	}

	@org.junit.Test
	public void refusedOrUnreachableUploadFails() throws Exception {
		// First a path the server does not serve gives a non-200 answer; then a port that was just
		// freed gives a connection failure. Each prints the failed callback and shows a toast.
		System.setProperty(WebShareAPI.API_BASE_PROPERTY, weiboServer.baseUrl() + "/missing");
		shareAndWait("refused", "shareCallback(2, failed, Weibo)");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// Binding and then closing a socket yields a local port that nothing listens on.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty(WebShareAPI.API_BASE_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
		GameActivity.share("down", "UC", "1.0");
		idleUntil(() -> countPrinted("shareCallback(2, failed, Weibo)") == 2);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(printed().contains("LOG success"));
	}

	@org.junit.Test
	public void weiboAppSignsInThroughItsActivity() throws Exception {
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		shadowOf(activity.getPackageManager()).installPackage(weibo);
		GameActivity.share("sso", "UC", "1.0");
		idle();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		// With the Weibo package installed, sign-in goes to an activity in that package. A
		// cancelled result shows a toast and sends no callback to the game.
		assertEquals("com.sina.weibo", signIn.intent.getComponent().getPackageName());
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
		assertFalse(printed().contains("shareCallback"));

		GameActivity.share("sso", "UC", "1.0");
		idle();
		signIn = shadowOf(activity).getNextStartedActivityForResult();
		// The extras carry the token, its lifetime in seconds and the uid.
		Intent answer = new Intent().putExtra("access_token", "sso-token").putExtra("expires_in", "3600").putExtra("uid", "42");
		int posted = weiboServer.statuses().size();
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, answer);
		idleUntil(() -> printed().contains("shareCallback(1, success, Weibo)"));
		assertEquals("sso-token", weiboServer.statuses().get(posted).getString("access_token"));
		assertFalse(printed().contains("web sign-in"));
	}

	@org.junit.Test
	public void weiboAnswerCodesReachTheGame() {
		// Codes 0 to 3 are sent. Only one code counts as success and two as failure, and one sends
		// nothing, since native shareCallback is printed three times.
		for (int code = 0; code <= 3; code++) {
			BaseResponse response = new BaseResponse();
			response.errCode = code;
			activity.onResponse(response);
		}
		idle();
		assertEquals(1, countPrinted("shareCallback(1, success, Weibo)"));
		assertEquals(2, countPrinted("shareCallback(2, failed, Weibo)"));
		assertEquals(3, countPrinted("native shareCallback"));
	}
}
