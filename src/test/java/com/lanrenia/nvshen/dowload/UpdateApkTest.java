/*
 * Checks the update flow started by Test.updateApp against a local HTTP server. A progress dialog
 * and a notification appear, and progress reaches 100. The file under external storage must match
 * the served bytes, and the notification then opens the installer for it. A second updateApp call
 * starts the installer view intent directly. A failed download shows an error text in the
 * notification and closes the dialog.
 */
package com.lanrenia.nvshen.dowload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrenia.nvshen.AppTestCase;
import com.lanrenia.nvshen.R;
import com.lanrenia.nvshen.Test;
import com.lanrenia.nvshen.message.MyHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.robolectric.shadows.ShadowDialog;

public class UpdateApkTest extends AppTestCase {
	private static final String APK_TYPE = "application/vnd.android.package-archive";

	private String serve(byte[] apk) throws Exception {
		// Port 0 lets the system pick a free port. Only /game.apk has a context, so any other path
		// gets the server's 404.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private Notification notification() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@org.junit.Test
	public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
		// 300000 seeded random bytes need many reads, so several percentages are sent before 100.
		byte[] apk = new byte[300000];
		new Random(7).nextBytes(apk);
		String url = serve(apk) + "/game.apk";
		Test.updateApp(url);
		idle();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getText(R.string.UpdateTitle), shadowOf(dialog).getTitle());
		assertEquals(R.layout.notification, notification().contentView.getLayoutId());
		// Waits on the dialog's progress, which follows the download thread's messages, rather
		// than on the file.
		idleUntil(() -> dialog.getProgress() == 100);
		File file = new File(Environment.getExternalStorageDirectory(), MyHandler.ApkPosition);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Intent install = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals(APK_TYPE, install.getType());

		Test.updateApp(url);
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.fromFile(file), started.getData());
		assertEquals(APK_TYPE, started.getType());
	}

	@org.junit.Test
	public void failedDownloadSaysSoAndClosesTheDialog() throws Exception {
		// /missing.apk has no context, so the response is 404 and DownLoadThread reports -1.
		Test.updateApp(serve(new byte[0]) + "/missing.apk");
		idle();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		idleUntil(() -> !dialog.isShowing());
		// The notification's RemoteViews are inflated so that its text view can be read.
		TextView text = notification().contentView.apply(activity, new FrameLayout(activity)).findViewById(R.id.text);
		assertEquals(activity.getText(R.string.DownLoadError).toString(), text.getText().toString());
		assertFalse(dialog.isShowing());
	}
}
