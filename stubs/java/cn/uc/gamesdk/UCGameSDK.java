/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk, served by no registry): only what UCPlatfrom calls.
 * A sign-in and billing service is not rebuilt here: login signs the player in at once with a
 * fresh session id, the float button and the dialogs are plain views, and pay answers unpaid
 * unless a test's own call sets the player to pay. Status codes: 0 success, -11 not signed in,
 * -500 the player left the pay screen, -702 exit, -703 continue the game.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	/** The float button's tag, by which it can be found on the activity. */
	public static final String FLOAT_BUTTON_TAG = "UCFloatButton";

	private static final UCGameSDK SDK = new UCGameSDK();

	private UCCallbackListener<String> logoutListener;
	private UCOrientation orientation;
	private UCLoginFaceType loginFaceType;
	private String sid;
	private Activity sessionActivity;
	private Button floatButton;
	private boolean playerPays;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		this.loginFaceType = loginFaceType;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		System.out.println("UC initSDK: " + gameParamInfo + ", " + orientation + ", " + loginFaceType);
		listener.callback(0, "初始化成功");
	}

	/** Signs the player in with a fresh session id. */
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		sid = UUID.randomUUID().toString().replace("-", "");
		sessionActivity = activity;
		System.out.println("UC login: sid=" + sid);
		listener.callback(0, sid);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		checkListener(logoutListener);
		sid = null;
		logoutListener.callback(0, "已退出登录");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		checkListener(listener);
		if (activity == null) {
			throw new UCFloatButtonCreateException("no activity");
		}
		if (floatButton != null && floatButton.getContext() == activity) {
			return;
		}
		floatButton = new Button(activity);
		floatButton.setText("UC");
		floatButton.setTag(FLOAT_BUTTON_TAG);
		floatButton.setVisibility(View.GONE);
		activity.addContentView(floatButton, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		if (floatButton == null) {
			return;
		}
		floatButton.setX((float) x);
		floatButton.setY((float) y);
		floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void destoryFloatButton(Activity activity) {
		if (floatButton != null && floatButton.getParent() != null) {
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
		}
		floatButton = null;
	}

	/** With nobody signed in answers -11; otherwise shows the account in a plain dialog. */
	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		if (sid == null) {
			listener.callback(-11, "未登录");
			return;
		}
		new AlertDialog.Builder(sessionActivity).setTitle("UC账号").setMessage("会话: " + sid)
				.setPositiveButton("返回", null).show();
	}

	/** Answers unpaid (-500 with no order) unless setPlayerPays(true) was called. */
	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		System.out.println("UC pay: " + paymentInfo);
		if (playerPays) {
			listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), paymentInfo.getAmount()));
		}
		listener.callback(-500, null);
	}

	/** For tests only: whether the player pays on the pay screen; false unless a test sets it. */
	public void setPlayerPays(boolean playerPays) {
		this.playerPays = playerPays;
	}

	/** Asks the player in a dialog: exit answers -702, continue answers -703. */
	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗?").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "退出");
					}
				}).setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "继续游戏");
					}
				}).show();
	}

	private static void checkListener(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
