// Stand-in for the Duoku platform SDK (sign-in and billing, not rebuilt): keeps the settings from init,
// the floating window's callback, and the callback of the screen that invokeActivity opens.
package com.duoku.platform;

import android.content.Context;
import android.content.Intent;

public class DkPlatform {

	public static DkPlatformSettings settings;
	public static IDKSDKCallBack suspendWindowCallBack, screenCallBack;

	public static void init(Context context, DkPlatformSettings appInfo) {
		settings = appInfo;
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		screenCallBack = callBack;
		context.startActivity(intent);
	}

	public static void destroy(Context context) {
		settings = null;
		suspendWindowCallBack = screenCallBack = null;
	}
}
