/*
 * Builds exit-confirmation dialogs from string resources as AlertDialog.Builder instances, which
 * callers still have to create or show. Both variants end the game scene through
 * myGameScene.deallocInstance when the user confirms. They differ in whether the dialog can be
 * cancelled and in what the cancel button does.
 */
package com.lanrenia.nvshen.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lanrenia.nvshen.GameActivity;
import com.lanrenia.nvshen.R;
import com.lanrenia.nvshen.platform.GameManager;

public class CloseDialog extends AlertDialog.Builder {

	public CloseDialog(Context context) {
		super(context);
	}

	public static CloseDialog createNoDisMissDialog(final Context context) {
		// The listener returns false for every key, so no key is consumed. Together with
		// setCancelable(false), the back key does not close the dialog.
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) { // 是否是返回键
					if (event.getRepeatCount() == 0) {
					}
				}
				return false;
			}
		};
		CloseDialog builder = new CloseDialog(context);
		builder.setTitle(context.getText(R.string.SureToExitTitle)).setMessage(context.getText(R.string.SureToExitMsg))
				.setOnKeyListener(keylistener).setCancelable(false)
				.setPositiveButton(context.getText(R.string.Sure), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						GameActivity.myGameScene.deallocInstance();
					}
				}).setNegativeButton(context.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Declining sends the player back to the platform login scene rather than
						// just closing the dialog.
						GameManager.getPlatform().showLoginScene();
					}
				});

		return builder;
	}

	public static CloseDialog createDisMissDialog(final Context context) {

		CloseDialog builder = new CloseDialog(context);
		builder.setTitle(context.getText(R.string.SureToExitTitle)).setMessage(context.getText(R.string.SureToExitMsg))
				.setPositiveButton(context.getText(R.string.Sure), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						GameActivity.myGameScene.deallocInstance();
					}
				}).setNegativeButton(context.getText(R.string.Cancle), new DialogInterface.OnClickListener() {
					// Here declining only dismisses the dialog, and the back key can still cancel
					// it because cancelable is left at its default.
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		return builder;
	}
}
