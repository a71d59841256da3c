/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, served by no registry): only what the app
 * calls.
 * WeChat itself is a host app that is not here: WeChat counts as installed, and able to take
 * the request, when its package is; a request goes to WeChat's activity in an intent, and
 * WeChat's answer comes back in the intent that starts the app's WXEntryActivity.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WXAPIFactory {
	public static final String WEIXIN_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND_REQ = "com.tencent.mm.action.SEND_REQ";
	public static final String EXTRA_APP_ID = "appId";
	public static final String EXTRA_TRANSACTION = "transaction";
	/** The answer's code, an int extra in the intent that WeChat sends back. */
	public static final String EXTRA_ERR_CODE = "errCode";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			public boolean registerApp(String appId) {
				registeredAppId = appId;
				return true;
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			// Unlike the public SDK, which also compares WeChat's supported API level, this only
			// checks that the package is installed.
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			public boolean sendReq(BaseReq req) {
				Bundle extras = new Bundle();
				extras.putString(EXTRA_APP_ID, registeredAppId);
				req.toBundle(extras);
				Intent intent = new Intent(ACTION_SEND_REQ).setPackage(WEIXIN_PACKAGE).putExtras(extras);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
