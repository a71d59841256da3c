/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, served by no registry): only what the app
 * calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
