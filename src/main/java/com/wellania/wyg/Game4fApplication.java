/*
 * Logs application startup and wraps the process-wide default uncaught-exception handler, so every
 * crash first logs its message and then passes on to the handler that was installed before.
 */
package com.wellania.wyg;

import android.app.Application;
import android.util.Log;

public class Game4fApplication extends Application {

	public static final String TAG = "Game4fApplication";

	@Override
	public void onCreate() {
		super.onCreate();

		Log.i(TAG, "onCreate");
		
		// Setup handler for uncaught exceptions.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.i(TAG, "crash:"+ex.getMessage());
				defaultHandler.uncaughtException(thread, ex);
			}
		});
	}
}
