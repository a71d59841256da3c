/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, served by no registry): only what the app
 * calls.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	/** Puts the request's fields into the extras handed to WeChat. */
	public void toBundle(Bundle bundle) {
		bundle.putString(WXAPIFactory.EXTRA_TRANSACTION, transaction);
	}
}
