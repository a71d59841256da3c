/*
 * Defines the contract each channel SDK adapter implements: SDK setup, login and account
 * switching, channel pages, pay entry points in several argument combinations, role events, and
 * teardown. GameManager stores one implementation, and AbstractPlatform supplies empty defaults
 * for most methods.
 */
package com.lanrenia.nvshen.platform;

import android.content.Context;
import android.content.Intent;

/**
 * 渠道平台接口: 登录, 充值, 账号与统计.
 */
public interface Platform {

	/**
	 * 初始化渠道 SDK.
	 * 
	 * @param ctx
	 */
	public void initSDK(Context ctx);

	public void upgradVersions();

	/**
	 * 显示渠道登录界面.
	 */
	public void showLoginScene();

	
	/**
	 * 登陆验证
	 * @param serverId
	 */
	public void loginGame(String serverId);
	
	
	/**
	 * 进入渠道账号中心.
	 */
	public void enterChannelAccountCenter();
	
	public void enterChannelCenter();
	
	public void enterChannelHomePage();
	
	public void enterChannelBBSUrl();
	
	/**
	 * pay.
	 * <p/>
	 * 充值.
	 */
	public void showPayScene(int amount);
	
	public void showPayScene();
	
	public void showPayScene(String server);
	
	public void showPayScene(String server,String orderId);
	
	public void showPayScene(String server,String orderId,int  amount);
	
	public void showPayScene(String server,String orderId,String  productId);
	
	/**
	 * The parameter order differs from the three-argument String overload: roleId comes before
	 * amount, and orderId is last.
	 */
	public void showPayScene(String server,String roleId, int  amount,String  orderId);

	/**
	 * 创建角色
	 */
	public void onRoleCreate(String roleName);
	
	
	/**
	 * 玩家升级
	 */
	public void onRoleLevelUp(int level);
	
	/**
	 * 切换账号.
	 */
	public void switchAccount();
	
	public int getPlatformType();
	
	public void destroy();
	
	/**
	 * Takes the same parameters as Activity.onActivityResult, so the hosting activity can pass its
	 * results through unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
}
