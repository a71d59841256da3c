/*
 * Posts a Weibo status that carries a picture URL to statuses/upload_url_text.json as a
 * URL-encoded form, on a new thread for each call. The base address is read from a system property
 * on every call and defaults to the public API. The RequestListener is called on that background
 * thread, not the main thread. On 200 it gets the response body. Otherwise it gets a
 * WeiboException holding the status code and error body, or the IOException text when the request
 * cannot be made.
 */
package com.lanrenia.nvshen.share;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 微博 API: 发一条带图片链接的微博.
 */
public class WebShareAPI {

	/** The API's base address; the system property nvshen.weibo.api points runs at another server. */
	public static final String API_BASE_PROPERTY = "nvshen.weibo.api";
	private static final String DEFAULT_API_BASE = "https://api.weibo.com/2";

	private final Oauth2AccessToken mAccessToken;

	public WebShareAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	/**
	 * Posts status with the picture at url off the main thread; the listener gets the response
	 * body, or a WeiboException when the server refuses or cannot be reached. lat and lon are sent
	 * only when given.
	 */
	public void uploadUrlText(final String status, final String url, final String lat, final String lon,
			final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				String body;
				int code;
				try {
					StringBuilder form = new StringBuilder();
					// Fields are added in this order: access_token, status, url, then lat and long
					// only when non-empty. The lon argument is sent under the name long.
					addField(form, "access_token", mAccessToken.getToken());
					addField(form, "status", status);
					addField(form, "url", url);
					if (!TextUtils.isEmpty(lat)) {
						addField(form, "lat", lat);
					}
					if (!TextUtils.isEmpty(lon)) {
						addField(form, "long", lon);
					}
					String base = System.getProperty(API_BASE_PROPERTY, DEFAULT_API_BASE);
					HttpURLConnection connection = (HttpURLConnection) new URL(base + "/statuses/upload_url_text.json").openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// getResponseCode sends the request and waits for the answer. A refused
					// connection throws here or at getOutputStream and is reported through the
					// catch.
					code = connection.getResponseCode();
					body = read(code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream());
				} catch (IOException e) {
					listener.onWeiboException(new WeiboException(e.toString()));
					return;
				}
				if (code == HttpURLConnection.HTTP_OK) {
					listener.onComplete(body);
				} else {
					listener.onWeiboException(new WeiboException(code + " " + body));
				}
			}
		}.start();
	}

	private static void addField(StringBuilder form, String name, String value) throws IOException {
		// The first field gets no leading '&'. For example, access_token=a followed by status "b
		// c" yields access_token=a&status=b+c.
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// getErrorStream can be null when there is no body; then the result is an empty string.
		if (in != null) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
		}
		return out.toString("UTF-8");
	}
}
