// Stand-in for the Umeng social SDK's Cocos2d-x bridge (not rebuilt): keeps what it is given.
package com.umeng.social;

import android.app.Activity;
import android.content.Intent;

public class CCUMSocialController {

	public static Activity activity;
	public static Intent resultData;

	public static void initSocialSDK(Activity act, String desc) {
		activity = act;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		resultData = data;
	}
}
