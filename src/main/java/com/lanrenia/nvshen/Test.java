/*
 * Exposes static entry points that each turn a request into an Android Message, with a what code
 * and an optional Bundle, and post it to the handler of the current GameActivity. The work then
 * runs wherever that handler is bound, not in the caller. Every sender quietly drops the request
 * when there is no activity or no handler. File helpers locate a playerHead cache directory and
 * scan a folder, passing parsed "diy" image names to the native safeFileInfo. getPlatformType
 * reads straight from GameManager's current platform.
 */
package com.lanrenia.nvshen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.lanrenia.nvshen.message.MyHandler;
import com.lanrenia.nvshen.platform.GameManager;

import java.io.File;

public class Test {
	/**
	 * 显示网页
	 */
	public static void showWebView(String url, int width, int height) {
		// The activity is looked up statically on each call. sendMessage only queues the message,
		// so the method returns before the handler acts on it.
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			// The handler reads these under "URL", "width" and "height". showBrowser uses the
			// lowercase key "url", so a handler change must keep each key matched to its what
			// code.
			b.putString("URL", url);
			b.putInt("width", width);
			b.putInt("height", height);
			msg.setData(b);
			msg.what = MyHandler.OPEN_NOTICE_WEB;
			handler.sendMessage(msg);
		}
	}

	public static void showBrowser(String url) {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				msg.setData(bundle);
				msg.what = MyHandler.Show_Browser;
				handler.sendMessage(msg);
			}
		}
	}

	public static void removeWebView() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.CLOSE_NOTICE_WEB;
			handler.sendMessage(msg);
		}
	}

	/*
	 * 显示更新webview
	 */
	public static void showUpdateWebView(String url) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("URL", url);
			msg.setData(b);
			msg.what = MyHandler.OPEN_UPDATE_WEB;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 更新apk
	 */
	public static void updateApp(String url) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("URL", url);
			msg.setData(b);
			msg.what = MyHandler.UPDATE_APK;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 调用支付宝客户端
	 */
	public static void applyAlyPay(String signedStr) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("signedStr", signedStr);
			msg.setData(b);
			msg.what = MyHandler.APPLY_ALIY_PAY;
			handler.sendMessage(msg);
		}
	}

	/*
	 * 跳到系统设置
	 */
	public static void goToSetting() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.OPEN_SETTING;
			handler.sendMessage(msg);
		}
	}

	/*
	 * 从本地相册得到图片
	 */
	public static void pickLocalPic(int playerId) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			// The message carries no Bundle, so the player id is stored on the activity before
			// queuing, where it is available once OPEN_LOCALPIC is handled.
			activity.setPlayerId(playerId);
			msg.what = MyHandler.OPEN_LOCALPIC;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Messages without a Bundle, like this one, carry only the what code, and the handler picks
	 * its action from that alone.
	 */
	public static void gotoSDKLogIn() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.OPEN_PLATFORM_LOGIN_PANEL;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 进入SDK账户中心
	 */
	public static void gotoSDKAccountCenter() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.OPEN_PLATFORM_ACCOUNT_CENTER;
			handler.sendMessage(msg);
			System.out.println(msg);
		}
	}

	/**
	 * 切换账号
	 */
	public static void switchAccount() {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			msg.what = MyHandler.Switch_Account;
			handler.sendMessage(msg);
		}
	}

	public static void enterChannelCenter() {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message msg = new Message();
				msg.what = MyHandler.Enter_Channel_Center;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 进入半联运SDK的首页页面
	 */
	public static void enterChannelHomePage() {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message msg = new Message();
				msg.what = MyHandler.Enter_Channel_HomePage;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 进入半联运SDK的BBS页面
	 */
	public static void enterChannelBBSUrl() {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message msg = new Message();
				msg.what = MyHandler.Enter_Channel_BBS_Url;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 调用SDK支付
	 */
	public static void gotoSDKPay(String serverId, String roleId, String roleName, String amountCount, String orderId) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			System.out.println("serverId=" + serverId);
			System.out.println("roleId=" + roleId);
			System.out.println("orderId = "+orderId);
			System.out.println("roleName=" + roleName);
			// 用SharedPreferences保存roleName
			SharedPreferences prefs = GameActivity.myGameScene.getSharedPreferences("nvshen", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("roleName", roleName);
			editor.commit();

			Message msg = new Message();
			msg.what = MyHandler.OPEN_SDK_PAY;
			Bundle b = new Bundle();
			b.putString("serverId", serverId);
			b.putString("roleId", roleId);
			b.putString("roleName", roleName);
			// amountCount arrives as a string and is stored as an int. A non-numeric value such as
			// "6.0" throws NumberFormatException here, after roleName is already saved and before
			// any message is sent.
			b.putInt("amountCount", Integer.parseInt(amountCount));
			b.putString("orderId", orderId);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	public static int getPlatformType() {
		// Reads the type directly from GameManager's platform instead of going through the
		// handler.
		return GameManager.getPlatform().getPlatformType();
	}

	// 进入页面后
	public static void notifyLoginGame(String serverId) {
		GameActivity activity = GameActivity.getGameActivity();
		MyHandler handler = activity != null ? activity.getHandler() : null;
		if (activity != null && handler != null) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("serverId", serverId);
			msg.setData(b);
			msg.what = MyHandler.END_LOGIN_PART;
			handler.sendMessage(msg);
		}
	}

	public static String getHeadPath() {
		// 返回手机默认缓存目录
		File externalCacheFile = GameActivity.getGameActivity().getExternalCacheDir();
		if (externalCacheFile == null) {
			externalCacheFile = GameActivity.getGameActivity().getCacheDir();
		}
		String cachePath = externalCacheFile.getAbsolutePath() + "/playerHead/";
		File mDir = new File(cachePath);
		// 创建缓存文件目录
		if (!mDir.exists()) {
			// mkdir creates only the playerHead level and relies on the cache directory chosen
			// above already existing.
			mDir.mkdir();
		}
		// The returned path always ends with "/", so callers can append a file name directly.
		return mDir.getAbsolutePath() + "/";
	}

	/**
	 * Builds the same playerHead path as getHeadPath but never creates it. It returns that path,
	 * with its trailing "/", when the directory exists, and null otherwise.
	 */
	public static String checkFileExist(String filePath) {
		// 返回手机默认缓存目录
		File externalCacheFile = GameActivity.getGameActivity().getExternalCacheDir();
		if (externalCacheFile == null) {
			externalCacheFile = GameActivity.getGameActivity().getCacheDir();
		}
		String cachePath = externalCacheFile.getAbsolutePath() + "/playerHead/";
		File mDir = new File(cachePath);
		// 目录不存在时返回null
		if (!mDir.exists()) {
			cachePath = null;
		}
		return cachePath;
	}

	/**
	 * Only the direct files of filePath are examined, and subdirectories are skipped. listFiles
	 * returns null when the path is missing or not a directory, and then nothing happens.
	 */
	public static void TraversalAllFilesFromDir(String filePath) {
		File dir = new File(filePath);
		if (dir != null) {
			File[] file = dir.listFiles();
			if (file != null) {
				for (int i = 0; i < file.length; i++) {
					if (!file[i].isDirectory()) {
						System.out.println(file[i].getAbsolutePath());
						String fullName = file[i].getName();
						// Names containing "diy" must look like prefix_playerId_timeStamp.png. For
						// "diy_42_1234.png", playerId is "42" (between the first and last "_"),
						// timeStamp is "1234" and name is "diy_42_1234". A name without two
						// underscores or without ".png" makes substring or parseInt throw, which
						// ends the scan.
						if (fullName.contains("diy")) {
							String playerId = fullName.substring(fullName.indexOf("_") + 1, fullName.lastIndexOf("_"));
							String timeStamp = fullName.substring(fullName.lastIndexOf("_") + 1,
									fullName.lastIndexOf(".png"));
							String name = fullName.substring(0, fullName.lastIndexOf(".png"));
							System.out.println(
									"fullName = " + name + " playerId = " + playerId + " timeStamp = " + timeStamp);
							int id = Integer.parseInt(playerId);
							safeFileInfo(id, name, timeStamp);
						}
					}
				}
			}
		}
	}

	/**
	 * Implemented in native code through JNI. It is called once per matching file, in the order
	 * listFiles returns them.
	 */
	public static native void safeFileInfo(int playerId, String fileName, String timeStamp);

	/*
	 * 版本强制更新
	 */
	public static void upgradVersions() {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message = new Message();
				message.what = MyHandler.Upgrad_Versions;
				handler.sendMessage(message);
			}
		}
	}

	/*
	 * 退出程序
	 */
	public static void exitApp() {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message = new Message();
				message.what = MyHandler.Exit_App;
				handler.sendMessage(message);
			}
		}
	}

	/*
	 * 用户等级提升
	 */
	public static void notifyRoleLevelUp(int level) {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message = new Message();
				Bundle b = new Bundle();
				b.putInt("level", level);
				message.setData(b);
				message.what = MyHandler.Notify_Role_LevelUp;
				handler.sendMessage(message);
			}
		}
	}

	/*
	 * 创建角色
	 */
	public static void notifyRoleCreate(String roleName) {
		GameActivity activity = GameActivity.getGameActivity();
		if (activity != null) {
			MyHandler handler = activity.getHandler();
			if (handler != null) {
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("roleName", roleName);
				message.setData(b);
				message.what = MyHandler.Notify_Role_Create;
				handler.sendMessage(message);
			}
		}
	}
}
