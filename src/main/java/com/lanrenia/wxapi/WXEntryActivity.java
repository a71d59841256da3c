/*
 * Receives Weixin SDK results: each incoming intent is handed to the SDK, which calls back onResp
 * here, and the outcome is reported to GameActivity.shareCallback before the activity closes. The
 * app key is read from the live GameActivity, which must already exist.
 */
package com.lanrenia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrenia.nvshen.GameActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private IWXAPI weixinApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	  	weixinApi = WXAPIFactory.createWXAPI(this, GameActivity.getGameActivity().getWeiXinAppKey(), true);
	  	weixinApi.registerApp(GameActivity.getGameActivity().getWeiXinAppKey());

		weixinApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Stores the new intent so later getIntent calls see it, not the launch intent.
		setIntent(intent);
    weixinApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("++++++++");
		// Codes map to status 1 success, 2 auth denied, 3 canceled; other codes report nothing,
		// but the activity still finishes.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			GameActivity.shareCallback(2, "failed", "Weixin");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			GameActivity.shareCallback(3, "canceled", "Weixin");
			break;
		case BaseResp.ErrCode.ERR_OK:
			GameActivity.shareCallback(1, "success", "Weixin");
			break;
		default:
			break;
		}

		finish();
	}
	
}
