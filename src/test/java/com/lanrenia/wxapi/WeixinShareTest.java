/*
 * Checks WeChat sharing under Robolectric against the WeChat SDK stub, which counts WeChat as
 * installed only when package com.tencent.mm is. Without that package the share ends in an alert.
 * With it, the share leaves as an intent to that package whose extras carry the request. WeChat's
 * answers arrive as intents that start WXEntryActivity and reach the game as printed callbacks.
 */
package com.lanrenia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;

import com.lanrenia.nvshen.AppTestCase;
import com.lanrenia.nvshen.GameActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class WeixinShareTest extends AppTestCase {
	@org.junit.Test
	public void withoutWeixinTheShareSaysSo() {
		// No com.tencent.mm package is installed here, so the share must end in the alert and not
		// in a started intent.
		GameActivity.share_weixin("一起来玩");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未安装微信客户端或当前微信客户端版本过低", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@org.junit.Test
	public void weixinGetsTheWebPageForTheTimeline() {
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Installing the package makes the stub's isWXAppInstalled return true, so sendReq starts
		// an activity whose extras are read below.
		shadowOf(activity.getPackageManager()).installPackage(weixin);
		// Taken before the share, so the millisecond stamp in the transaction can be no older than
		// this.
		long before = System.currentTimeMillis();
		GameActivity.share_weixin("一起来玩");
		idle();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("一起来玩", sent.getStringExtra("title"));
		assertEquals("一起来玩", sent.getStringExtra("description"));
		assertEquals("http://www.game.example", sent.getStringExtra("webpageUrl"));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("scene", -1));
		String transaction = sent.getStringExtra(WXAPIFactory.EXTRA_TRANSACTION);
		// substring(7) drops the seven letters of "webpage", so "webpage12345" gives 12345.
		assertTrue(transaction.matches("webpage\\d+") && Long.parseLong(transaction.substring(7)) >= before);
		byte[] thumb = sent.getByteArrayExtra("thumbData");
		assertEquals(48, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
	}

	@org.junit.Test
	public void weixinAnswersReachTheGameAndTheEntryCloses() {
		// BaseResp names 0 as success, -2 as user cancel and -4 as auth denied; -5 has no constant
		// there. Every answer must still close the entry activity.
		for (int code : new int[] {0, -2, -4, -5}) {
			Intent answer = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, code);
			assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).create().get().isFinishing());
		}
		assertEquals(1, countPrinted("shareCallback(1, success, Weixin)"));
		assertEquals(1, countPrinted("shareCallback(3, canceled, Weixin)"));
		assertEquals(1, countPrinted("shareCallback(2, failed, Weixin)"));
		// The four answers give three native callbacks in all.
		assertEquals(3, countPrinted("native shareCallback"));
	}
}
