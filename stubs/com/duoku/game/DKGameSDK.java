// Stand-in for the Duoku game SDK (not rebuilt): logs what it is told.
package com.duoku.game;

import android.content.Context;
import android.util.Log;

public class DKGameSDK {

	public static void onResume(Context context, String appKey) {
		Log.i("DKGameSDK", "onResume " + appKey);
	}

	public static void onPause(Context context, String appKey) {
		Log.i("DKGameSDK", "onPause " + appKey);
	}
}
