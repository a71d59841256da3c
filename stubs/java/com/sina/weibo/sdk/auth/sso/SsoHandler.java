/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk, served by no registry in that form): only
 * what the app calls.
 * The SSO sign-in starts the Weibo app's sign-in activity; its result comes back through
 * authorizeCallBack.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	public static final int REQUEST_CODE_SSO_AUTH = 3001;
	public static final String SSO_ACTIVITY = "com.sina.weibo.SSOActivity";

	private final Activity activity;
	private final WeiboAuth weiboAuth;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.activity = activity;
		this.weiboAuth = weiboAuth;
	}

	/**
	 * Always opens Weibo's activity; the public SDK falls back to web sign-in without Weibo.
	 */
	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		Intent intent = new Intent();
		intent.setClassName(WeiboShareSDK.WEIBO_PACKAGE, SSO_ACTIVITY);
		intent.putExtras(weiboAuth.getAuthParams());
		activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
	}

	/** An OK result hands its extras to onComplete; any other result is a cancelled sign-in. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(data == null ? null : data.getExtras());
		} else {
			listener.onCancel();
		}
	}
}
