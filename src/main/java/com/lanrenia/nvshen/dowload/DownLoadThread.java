/*
 * Downloads the given URL on its own thread into the file MyHandler.ApkPosition under external
 * storage. It reports progress to the game activity's handler as UPDATE_PROGRESS_BAR messages
 * whose arg1 is a percentage. A percentage is sent only when its whole-number value rises, 100 is
 * sent after both streams are closed, and -1 is sent on any IOException, including a non-200
 * response.
 */
package com.lanrenia.nvshen.dowload;

import android.os.Environment;
import android.os.Message;

import com.lanrenia.nvshen.GameActivity;
import com.lanrenia.nvshen.message.MyHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本 apk 到外部存储, 并把进度 (百分比, 失败为 -1) 发给游戏的 MyHandler.
 */
public class DownLoadThread extends Thread {
	private final String url;

	public DownLoadThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		File apk = new File(Environment.getExternalStorageDirectory(), MyHandler.ApkPosition);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 lands in the catch below and ends as progress -1.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// This is -1 when the server sends no length, and then no intermediate percentage is
			// sent, only 100 or -1.
			long length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				// 100 is sent only once the file is whole and closed.
				if (length > 0 && done * 100 / length > percent && done < length) {
					// Example: with length 300000, a first full read of 8192 bytes gives
					// 819200/300000 = 2, so 2 is sent. A second full read gives 5, and 3 and 4 are
					// skipped.
					percent = (int) (done * 100 / length);
					sendProgress(percent);
				}
			}
			out.close();
			in.close();
			sendProgress(100);
		} catch (IOException e) {
			e.printStackTrace();
			sendProgress(-1);
		}
	}

	private void sendProgress(int percent) {
		Message msg = new Message();
		msg.what = MyHandler.UPDATE_PROGRESS_BAR;
		msg.arg1 = percent;
		GameActivity.getGameActivity().getHandler().sendMessage(msg);
	}
}
