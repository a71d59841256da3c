/*
 * Weibo authorization settings that WeiboShare passes to WeiboAuth: the app key, the OAuth2
 * redirect page and a comma-separated scope list.
 */
package com.lanrenia.nvshen.share;

public interface Constants {

	/**
	 * WeiboShare's share API takes its key from GameActivity instead, so this value only feeds
	 * authorization.
	 */
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	
	/** 
	 * 授权回调页。
	 */
	public static final String REDIRECT_URL = "http://www.redirect.example";

	/** 
	 * OAuth2.0 授权申请的 Scope 权限。
	 */
	public static final String SCOPE = 
			"email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
}
