/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk, served by no registry in that form): only
 * what the app calls.
 */
package com.sina.weibo.sdk.api.share;

/** A share's answer: 0 success, 1 cancelled, 2 failed. */
public class BaseResponse {
	public int errCode;
}
