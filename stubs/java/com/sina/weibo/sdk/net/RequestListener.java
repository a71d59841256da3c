/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk, served by no registry in that form): only
 * what the app calls.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
