/*
 * Returns the running device's Android API level from Build.VERSION.SDK_INT.
 */
package com.lanrenia.nvshen.utils;

import android.os.Build;

public final class Utils {
	public static int getTargetSDKVersion () {
		return Build.VERSION.SDK_INT;
	}
}
