package com.wellania.wyg;

import static org.junit.Assert.*;

import android.content.Intent;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.umeng.social.CCUMSocialController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	@Test
	public void startInitialisesTheSdks() {
		WestAdventureAndroid game = Robolectric.setupActivity(WestAdventureAndroid.class);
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
		ActivityController<WestAdventureAndroid> controller = Robolectric.buildActivity(WestAdventureAndroid.class).setup();
		assertTrue(logged("DKGameSDK", "onResume " + WestAdventureAndroid.appKey));
		Intent data = new Intent();
		controller.get().onActivityResult(1, 0, data);
		assertSame(data, CCUMSocialController.resultData);
		controller.pause();
		assertTrue(logged("DKGameSDK", "onPause " + WestAdventureAndroid.appKey));
		controller.stop().destroy();
		assertNull(DkPlatform.settings);
	}
}
