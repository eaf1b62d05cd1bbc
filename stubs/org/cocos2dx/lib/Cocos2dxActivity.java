// Stand-in for the Cocos2d-x engine's activity (the engine and its renderer are not rebuilt):
// getContext() gives the running activity; runOnGLThread runs the work at once, as there is no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Cocos2d-x itself queues this for the GL thread instead.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
