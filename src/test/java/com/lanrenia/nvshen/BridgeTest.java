/*
 * Checks the calls the game makes into Test and GameActivity. These cover the in-game web view,
 * the browser and settings intents, picking a local picture as avatar, the head folder, the scan
 * for diy pictures, reminder alarms with their notifications, and the exit dialogs. Each test
 * makes the call, runs the main looper with idle, then inspects Robolectric shadows or the printed
 * output.
 */
package com.lanrenia.nvshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lanrenia.nvshen.dialogs.CloseDialog;

import cn.uc.gamesdk.UCGameSDK;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;

public class BridgeTest extends AppTestCase {
	@org.junit.Test
	public void noticePageOpensReloadsAndCloses() {
		// The web view is found by id 1000. A second showWebView must reuse that same view and
		// only load the new URL.
		Test.showWebView("http://notice.example/1", 400, 300);
		idle();
		WebView web = activity.findViewById(1000);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
		assertEquals(400, params.width);
		assertEquals(300, params.height);
		assertEquals(Gravity.CENTER, params.gravity);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("http://notice.example/1", shadowOf(web).getLastLoadedUrl());
		Test.showWebView("http://notice.example/2", 400, 300);
		idle();
		assertSame(web, activity.findViewById(1000));
		assertEquals("http://notice.example/2", shadowOf(web).getLastLoadedUrl());
		// Closing hides the view rather than removing it, and focus goes back to the view with id
		// 8192.
		Test.removeWebView();
		idle();
		assertEquals(View.GONE, web.getVisibility());
		assertTrue(activity.findViewById(8192).isFocused());
	}

	@org.junit.Test
	public void browserUpdatePageAndSettingsOpen() {
		Test.showBrowser("http://bbs.example/");
		Test.showUpdateWebView("http://update.example/");
		Test.goToSetting();
		idle();
		// The newest start comes first.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals(Uri.parse("http://update.example/"), update.getData());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://bbs.example/"), browser.getData());
	}

	@org.junit.Test
	public void pickedPictureBecomesTheAvatar() throws Exception {
		File picture = File.createTempFile("picked", ".png");
		// The picture is 180 by 90; the avatar checked below is 90 by 90, the length of the
		// shorter side.
		ImageIO.write(new BufferedImage(180, 90, BufferedImage.TYPE_INT_RGB), "png", picture);
		ShadowContentResolver.registerProviderInternal("media", new PictureProvider(picture));
		Test.pickLocalPic(7);
		idle();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(9, pick.requestCode);

		File head = new File(activity.getExternalCacheDir(), "playerHead/head7.png");
		// A cancelled pick must leave no head file. The index 7 given to pickLocalPic becomes the
		// name head7.png.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFalse(head.exists());
		Intent result = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, result);
		// The game learns the saved path through the printed updateHead call.
		assertTrue(printed().contains("updateHead(" + head.getAbsolutePath() + ")"));
		assertEquals(90, BitmapFactory.decodeFile(head.getPath()).getWidth());
		assertEquals(90, BitmapFactory.decodeFile(head.getPath()).getHeight());
	}

	@org.junit.Test
	public void headFolderExistsOnlyOnceMade() {
		// checkFileExist returns null before getHeadPath has made the folder and the folder path
		// afterwards, whatever name it is given.
		assertNull(Test.checkFileExist("any"));
		String path = Test.getHeadPath();
		assertTrue(new File(path).isDirectory());
		assertEquals(path, Test.checkFileExist("other"));
	}

	@org.junit.Test
	public void diyPicturesGoToTheGame() throws Exception {
		File dir = Files.createTempDirectory("diy").toFile();
		// Only names of the form diy_<id>_<number>.png reach the game, and head7.png is passed
		// over. Exactly one safeFileInfo is printed, with 12, the name without its extension, and
		// 1700.
		new File(dir, "diy_12_1700.png").createNewFile();
		new File(dir, "head7.png").createNewFile();
		Test.TraversalAllFilesFromDir(dir.getPath());
		assertTrue(printed().contains("native safeFileInfo(12, diy_12_1700, 1700)"));
		assertEquals(1, countPrinted("native safeFileInfo"));
		new File(dir, "diy_x_1800.png").createNewFile();
		// A non-numeric id part makes the whole scan throw NumberFormatException.
		assertThrows(NumberFormatException.class, () -> Test.TraversalAllFilesFromDir(dir.getPath()));
	}

	@org.junit.Test
	public void remindersFireNotificationsThatReopenTheGame() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The expected delays in milliseconds for reminder types 1 to 3 are 2 minutes, 5 minutes
		// and 1 hour. The second argument, 300, is the same for each type.
		long[] delays = {120000, 300000, 3600000};
		String[] texts = {"该内力已经恢复，快去挑战虾兵蟹将吧!", "内力已经恢复，快去挑战虾兵蟹将吧!", "秘籍已经合成，未免被抢走，快来收宝吧!"};
		for (int type = 1; type <= 3; type++) {
			long now = System.currentTimeMillis();
			GameActivity.remind(type, 300);
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			// A one-second tolerance allows for time passing between now and the scheduling.
			assertTrue(Math.abs(alarm.triggerAtTime - now - delays[type - 1]) < 1000);
			// Firing the alarm's PendingIntent makes the app post a notification under the
			// intent's id extra. That notification must reopen this activity.
			alarm.operation.send();
			idle();
			int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1);
			Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(id);
			assertEquals("提醒" + id, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(texts[type - 1], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(activity.getClass().getName(),
					shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		}
	}

	@org.junit.Test
	public void exitConfirmationDialogs() {
		// The two builders give the same title, message and buttons and differ only in whether the
		// dialog can be cancelled.
		AlertDialog dismissable = CloseDialog.createDisMissDialog(activity).create();
		AlertDialog kept = CloseDialog.createNoDisMissDialog(activity).create();
		for (AlertDialog dialog : new AlertDialog[] {dismissable, kept}) {
			dialog.show();
			assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
			assertEquals("确定要退出游戏吗?", shadowOf(dialog).getMessage().toString());
			assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		}
		assertTrue(shadowOf(dismissable).isCancelable());
		assertFalse(shadowOf(kept).isCancelable());
		// The negative button on the kept dialog runs a UC login, shown by the printed "UC login"
		// and a new sid.
		String sid = UCGameSDK.defaultSDK().getSid();
		kept.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(printed().contains("UC login"));
		assertFalse(UCGameSDK.defaultSDK().getSid().equals(sid));
	}

	/** The media store's answer for one picked picture: its DATA column names the file. */
	private static class PictureProvider extends ContentProvider {
		private final File picture;

		PictureProvider(File picture) {
			this.picture = picture;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Every query gets the same single row, whatever the URI, projection or selection.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {picture.getPath()});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
