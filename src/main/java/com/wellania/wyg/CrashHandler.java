/*
 * Runs briefly after a crash: reads the device log with logcat -d, hands it to
 * WestAdventureAndroid.tryEmailAuthor, then finishes. If starting or reading logcat throws, null
 * is passed instead.
 */
package com.wellania.wyg;

import android.app.Activity;
import android.os.Bundle;

public class CrashHandler extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String logcat = null;
		try {
			Process p = Runtime.getRuntime().exec(new String[] {"logcat", "-d"});
			logcat = WestAdventureAndroid.readAllOf(p.getInputStream());
			p.destroy();
		} catch (Exception e) {
		}
		WestAdventureAndroid.tryEmailAuthor(this, true, logcat);
		finish();
	}
}
