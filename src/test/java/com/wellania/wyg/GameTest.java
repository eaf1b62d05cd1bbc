/*
 * Checks, under Robolectric, how the game activity wires itself to the SDK stubs and the platform.
 * Each test starts from an activity taken through create, start and resume. The stubs keep what
 * they receive in static fields, and the assertions read those back. logged is shared with
 * DuokuTest.
 */
package com.wellania.wyg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.umeng.social.CCUMSocialController;
import com.wellania.wyg.baidu.R;

import java.text.MessageFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	ActivityController<WestAdventureAndroid> controller;
	WestAdventureAndroid game;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(WestAdventureAndroid.class).setup();
		game = controller.get();
	}

	/**
	 * Returns true only when an entry under tag equals msg exactly. A longer message does not
	 * count.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	@Test
	public void startInitialisesTheSdks() {
		// The stubs only record what they receive, so these lines read back exactly what onCreate
		// passed to the social bridge and to DkPlatform.init.
		assertSame(game, WestAdventureAndroid.STATIC_REF);
		assertSame(game, CCUMSocialController.activity);
		DkPlatformSettings settings = DkPlatform.settings;
		assertEquals(WestAdventureAndroid.appId, settings.appid);
		assertEquals(WestAdventureAndroid.appKey, settings.appkey);
		assertEquals("2.0.1", settings.versionName);
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT, settings.orient);
		assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, settings.gameCategory);
		assertNotNull(DkPlatform.suspendWindowCallBack);
		WestAdventureAndroid.onDuokuLogout();
		assertTrue(logged("game", "onDuokuLogout"));
	}

	@Test
	public void lifecycleReachesTheSdks() {
		assertTrue(logged("DKGameSDK", "onResume " + WestAdventureAndroid.appKey));
		Intent data = new Intent();
		// The result intent must reach the Umeng bridge as the very same object.
		game.onActivityResult(1, 0, data);
		assertSame(data, CCUMSocialController.resultData);
		controller.pause();
		assertTrue(logged("DKGameSDK", "onPause " + WestAdventureAndroid.appKey));
		controller.stop().destroy();
		// Destroying the activity must call DkPlatform.destroy, which in the stub clears the
		// settings.
		assertNull(DkPlatform.settings);
	}

	/**
	 * onNativeCrashed makes the game start an activity. Building CrashHandler from that intent
	 * runs onCreate, which starts the mail and finishes before setup returns.
	 */
	CrashHandler crash() {
		WestAdventureAndroid.onNativeCrashed();
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(CrashHandler.class, intent).setup().get();
	}

	@Test
	public void nativeCrashMailsTheAuthor() {
		CrashHandler handler = crash();
		Intent mail = shadowOf(handler).getNextStartedActivity();
		assertEquals("message/rfc822", mail.getType());
		assertEquals(handler.getString(R.string.author_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The subject pattern is filled in order with version 2.0.1, Build.MODEL, the literal
		// original and Build.FINGERPRINT.
		assertEquals(MessageFormat.format(handler.getString(R.string.crash_subject), "2.0.1", Build.MODEL, "original", Build.FINGERPRINT),
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(handler.isFinishing());
	}

	@Test
	public void crashMailWithNoMailAppToasts() {
		// With activity checking on, starting an intent that nothing resolves throws
		// ActivityNotFoundException. The game must catch it and show its name in a toast.
		shadowOf(game.getApplication()).checkActivities(true);
		crash();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("ActivityNotFoundException"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// Back must be consumed and open a confirmation dialog rather than leave at once.
		assertTrue(game.dispatchKeyEvent(back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.exit_msg), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The negative button only closes the dialog, so the process must still be alive.
		assertFalse(dialog.isShowing() || ShadowProcess.wasKilled(android.os.Process.myPid()));
		game.dispatchKeyEvent(back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button kills this process and destroys the platform.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(DkPlatform.settings);
	}

	@Test
	public void multiTouchDownIsDropped() {
		// The decor view consumes every touch, so a false from dispatchTouchEvent can only mean
		// the game dropped the event.
		game.getWindow().getDecorView().setOnTouchListener((v, e) -> true);
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		assertFalse(game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0)));
		assertTrue(game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
	}

	@Test
	public void deviceIdentity() {
		// Reading the device ID needs READ_PHONE_STATE, so that permission is granted first.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", WestAdventureAndroid.getIMEI());
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:33:44:55");
		shadowOf(game.getSystemService(WifiManager.class)).setConnectionInfo(info);
		assertEquals("00:11:22:33:44:55", WestAdventureAndroid.getMacAddr());
	}

	@Test
	public void uncaughtExceptionsAreLoggedAndHandedOn() {
		Throwable[] handedOn = new Throwable[1];
		// This is installed before Application.onCreate, so the handler the application sets there
		// keeps it as the one it forwards to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		game.getApplication().onCreate();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
		assertTrue(logged(Game4fApplication.TAG, "crash:boom"));
		assertEquals("boom", handedOn[0].getMessage());
	}
}
