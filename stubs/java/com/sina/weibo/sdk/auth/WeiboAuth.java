/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk, served by no registry in that form): only
 * what the app calls.
 * Weibo's sign-in is a service that is not rebuilt: the web sign-in signs in at once.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import java.util.Random;
import java.util.UUID;

public class WeiboAuth {
	private final Bundle authParams = new Bundle();

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		authParams.putString("appKey", appKey);
		authParams.putString("redirectUri", redirectUrl);
		authParams.putString("scope", scope);
	}

	/** The app key, redirect URL and scope that a sign-in asks with. */
	public Bundle getAuthParams() {
		return authParams;
	}

	/** Signs in at once: the listener gets a fresh access_token, expires_in and uid. */
	public void anthorize(WeiboAuthListener listener) {
		System.out.println("Weibo web sign-in: " + authParams);
		Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", "86400");
		values.putString("uid", String.valueOf(1000000000L + new Random().nextInt(1000000000)));
		listener.onComplete(values);
	}
}
