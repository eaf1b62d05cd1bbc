// Stand-in for the Duoku platform's pay centre (billing service, not rebuilt): shown, it answers unpaid,
// never state_code 0, with the order it was given.
package com.duoku.platform.ui;

import android.app.Activity;

import com.duoku.platform.DkPlatform;

import org.json.JSONObject;

public class DKPaycenterActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		DkPlatform.screenCallBack.onResponse("{\"state_code\":1,\"message\":\"unpaid\",\"cp_order_id\":"
				+ JSONObject.quote(getIntent().getStringExtra("cp_order_id")) + "}");
		finish();
	}
}
