package com.lanrenia.nvshen.platform.message;

/**
 * 消息处理类型
 */
public class MessageType {

	// 打开公告网页
	public static final int OPEN_NOTICE_WEB = 1;

	// 关闭公告网页
	public static final int CLOSE_NOTICE_WEB = 2;

	// 关闭app
	public static final int CLOSE_APP = 3;

	// 调用更新网页
	public static final int OPEN_UPDATE_WEB = 4;
	
	// 更新应用
	public static final int UPDATE_APK = 5;
	
	// 更新进度条
	public static final int UPDATE_PROGRESS_BAR = 6;
	
	// 申请ALiy支付
	public static final int APPLY_ALIY_PAY = 7;
	
	// 打开系统设置
	public static final int OPEN_SETTING = 8;
	
	// 打开本地图片
	public static final int OPEN_LOCALPIC = 9;
}
