/*
 * Drives the game's Duoku sign-in, sign-out and recharge paths against the stub platform under
 * Robolectric. A test triggers a WestAdventureAndroid call or a stored platform callback, then
 * checks the intent the game started or what it logged under the tag game. The stub screens reply
 * through DkPlatform.screenCallBack when shown, so later replies are sent by calling the stored
 * callbacks directly.
 */
package com.wellania.wyg;

import static com.wellania.wyg.GameTest.logged;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DuokuTest {

	WestAdventureAndroid game;

	@Before
	public void start() {
		game = Robolectric.setupActivity(WestAdventureAndroid.class);
	}

	/**
	 * Takes the game's next started intent and checks its target screen and function_code extra. A
	 * missing extra reads as 0. The intent is returned so it can be inspected or launched.
	 */
	Intent opened(Class<?> screen, int functionCode) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(functionCode, intent.getIntExtra("function_code", 0));
		return intent;
	}

	Intent openedLogin() {
		WestAdventureAndroid.duokuLogin();
		return opened(DKContainerActivity.class, 1001);
	}

	@Test
	public void signInStoresAndHandsOnTheSession() {
		// setup resumes the stub login screen, which answers state_code 1021 with a random user
		// and session. The game must therefore keep a non-empty uid and log it together with sid.
		Robolectric.buildActivity(DKContainerActivity.class, openedLogin()).setup();
		assertFalse(WestAdventureAndroid.uid.isEmpty());
		assertTrue(logged("game", "onDuokuLogin " + WestAdventureAndroid.uid + " " + WestAdventureAndroid.sid));
	}

	@Test
	public void cancelShowsToastAndExitLogsOut() {
		Robolectric.buildActivity(DKContainerActivity.class, openedLogin()).create().get().onBackPressed();
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		// Cancelling must not log anything under game.
		assertTrue(ShadowLog.getLogsForTag("game").isEmpty());
		// The callback kept by invokeActivity is still set after the cancel, so a 1004 on it must
		// log the logout.
		DkPlatform.screenCallBack.onResponse("{\"state_code\":1004}");
		assertTrue(logged("game", "onDuokuLogout"));
	}

	@Test
	public void floatingWindowSignsOutOnlyOn2005() {
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2004}");
		// Input that is not JSON must be ignored without logging or throwing.
		DkPlatform.suspendWindowCallBack.onResponse("not json");
		assertTrue(ShadowLog.getLogsForTag("game").isEmpty());
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		assertTrue(logged("game", "onDuokuLogout"));
	}

	@Test
	public void rechargeOpensPayCentreAndCreditsOnlyWhenPaid() {
		WestAdventureAndroid.duokuPay(60, 10, "元宝", "order-1", "60元宝");
		Intent intent = opened(DKPaycenterActivity.class, 2001);
		assertEquals("60", intent.getStringExtra("cp_amount"));
		assertEquals("10", intent.getStringExtra("cp_exchange_ratio"));
		assertEquals("order-1", intent.getStringExtra("cp_order_id"));
		assertEquals("60元宝", intent.getStringExtra("cp_pay_desc"));
		assertEquals("元宝", intent.getStringExtra("cp_gamebi_name"));
		// The stub pay centre always answers state_code 1, so nothing may be logged until a 0 is
		// sent by hand.
		Robolectric.buildActivity(DKPaycenterActivity.class, intent).setup();
		assertTrue(ShadowLog.getLogsForTag("game").isEmpty());
		DkPlatform.screenCallBack.onResponse("{\"state_code\":0,\"message\":\"ok\"}");
		assertTrue(logged("game", "onDuokuPay 1001"));
	}
}
