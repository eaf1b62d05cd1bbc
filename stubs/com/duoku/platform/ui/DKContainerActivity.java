// Stand-in for the Duoku platform's login screen (sign-in service, not rebuilt): shown, it signs in
// as a user and session it makes and answers; left with Back, it answers cancelled (1106).
package com.duoku.platform.ui;

import android.app.Activity;

import com.duoku.platform.DkPlatform;

import java.util.Random;
import java.util.UUID;

public class DKContainerActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		answer("{\"state_code\":1021,\"user_id\":\"" + new Random().nextInt(Integer.MAX_VALUE)
				+ "\",\"user_sessionid\":\"" + UUID.randomUUID() + "\"}");
	}

	@Override
	public void onBackPressed() {
		answer("{\"state_code\":1106}");
	}

	private void answer(String json) {
		DkPlatform.screenCallBack.onResponse(json);
		finish();
	}
}
