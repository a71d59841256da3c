/*
 * Gives every Platform method an empty default body, so a channel subclass overrides only what its
 * SDK needs. The four-argument showPayScene(server, roleId, amount, orderId) has no body here, so
 * every concrete subclass must supply it.
 */
package com.lanrenia.nvshen.platform;

import android.content.Context;
import android.content.Intent;

public abstract class AbstractPlatform implements Platform {

	@Override
	public void initSDK(Context ctx) {

	}

	@Override
	public void upgradVersions() {

	}

	@Override
	public void loginGame(String serverId) {

	}

	@Override
	public void showLoginScene() {

	}

	@Override
	public void enterChannelAccountCenter() {

	}

	@Override
	public void enterChannelCenter() {

	}

	@Override
	public void enterChannelHomePage() {

	}

	@Override
	public void enterChannelBBSUrl() {

	}

	@Override
	public void showPayScene(int amount) {

	}

	@Override
	public void showPayScene() {

	}

	@Override
	public void showPayScene(String server) {

	}

	@Override
	public void showPayScene(String server, String orderId) {

	}

	@Override
	public void showPayScene(String server, String orderId, int amount) {

	}

	@Override
	public void showPayScene(String server, String orderId, String productId) {

	}

	@Override
	public void onRoleCreate(String roleName) {

	}

	@Override
	public void onRoleLevelUp(int level) {

	}

	@Override
	public int getPlatformType() {
		// -1 matches none of the PlatformType codes, which start at 0, so a subclass that does not
		// override this reports no channel.
		return -1;
	}

	@Override
	public void destroy() {

	}

	@Override
	public void switchAccount() {
		// Switching accounts reuses the login flow, so overriding showLoginScene also changes what
		// this does unless switchAccount is overridden too.
		showLoginScene();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
