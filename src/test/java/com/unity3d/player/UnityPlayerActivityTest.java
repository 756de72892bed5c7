/*
 * Drives UnityPlayerActivity through Robolectric's ActivityController and checks it only through
 * the log and Android's recorded state. Messages to game objects appear under the tag "Unity",
 * engine calls under "UnityPlayer", and channel calls under "Sdk", "User", "Payment" and "Extend".
 * build prepares a controller for each test. Most tests then call launch to reach the resumed
 * state and clear the log, so they compare only what their own calls produce. resetChannel
 * restores the Platform, User and Extend singletons that a test may have changed.
 */
package com.unity3d.player;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.scjhuc.Extend;
import com.scjhuc.Platform;
import com.scjhuc.User;
import com.scjhuc.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

// Each test opens the activity from the manifest's launcher intent and reads what the program shows: the
// lines UnitySendMessage ("Unity") and the stand-ins log, and Robolectric's view of the activity.
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
	/**
	 * Resolved from the manifest. A test may add extras to it before create, because the
	 * controller holds this same object.
	 */
	private Intent launcher;
	/**
	 * Built but not yet moved through the lifecycle. Each test chooses how far to drive it: full
	 * setup, create only, or single steps.
	 */
	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity game;

	/**
	 * buildActivity only instantiates the activity, so no lifecycle method or SDK call has run
	 * when a test starts.
	 */
	@Before public void build()
	{
		Application app = RuntimeEnvironment.getApplication();
		launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(UnityPlayerActivity.class, launcher);
	}

	// The channel's state outlives a test: each test starts signed out, with the channel's defaults.
	@After public void resetChannel()
	{
		// Logout runs only for a signed-in user, because it also fires the LogoutNotifier
		// callback.
		if (User.getInstance().isLogin(game))
			User.getInstance().logout(game);
		// These are the values the tests assume at launch: channel 0, function 103 supported, and
		// the exit dialog shown.
		Extend.getInstance().setChannelType(0);
		Extend.getInstance().setFunctionSupported(103, true);
		Platform.getInstance().setShowExitDialog(true);
	}

	/**
	 * setup runs create, start, postCreate, resume and visible. Clearing the log afterwards drops
	 * the messages from creation, so assertions see only the test's own calls.
	 */
	private void launch()
	{
		game = controller.setup().get();
		ShadowLog.clear();
	}

	/**
	 * Gives the messages for one tag in the order they were logged. ShadowLog keeps them for the
	 * whole test unless it is cleared.
	 */
	private static List<String> log(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Goes through Activity.dispatchKeyEvent, the same entry point the system uses, so the
	 * activity's key handling runs.
	 */
	private void key(int action, int code)
	{
		game.dispatchKeyEvent(new KeyEvent(action, code));
	}

	@Test public void launcherOpensThePlayerAndRegistersTheNotifiers()
	{
		// Clearing all six notifiers first proves that creating the activity registers each of
		// them again.
		Platform.getInstance().setInitNotifier(null).setLoginNotifier(null).setLogoutNotifier(null)
				.setSwitchAccountNotifier(null).setPayNotifier(null).setExitNotifier(null);
		// The extra goes onto the intent the controller already holds, so the activity reads it
		// back from getIntent.
		launcher.putExtra("unity", "-logFile");
		// Uses create only, not launch, so the log still holds what onCreate produced.
		game = controller.create().get();

		assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// The player view must be the first child of the content frame, which means it was set as
		// the content view.
		assertSame(game.mUnityPlayer, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(game.mUnityPlayer.isFocused());
		Platform channel = Platform.getInstance();
		for (Object notifier : new Object[] {channel.getInitNotifier(), channel.getLoginNotifier(), channel.getLogoutNotifier(),
				channel.getSwitchAccountNotifier(), channel.getPayNotifier(), channel.getExitNotifier()})
			assertNotNull(notifier);
		// The expected agent is read from a fresh WebView in the same context, so the comparison
		// holds whatever agent Robolectric reports.
		assertEquals(List.of("GameSdk.SetUserAgent: " + new WebView(game).getSettings().getUserAgentString()), log("Unity"));
		// Only the first line is checked: the SDK must hear onCreate before anything else.
		assertEquals("onCreate", log("Sdk").get(0));
		assertEquals("-logFile", game.getIntent().getStringExtra("unity"));
	}

	@Test public void gameInitSendsTheServerUrlAndInitsTheSdk()
	{
		launch();
		game.GameInit(false, "");
		// GameInit with false is expected to set screenType 1. The next test passes true and
		// expects 2.
		assertEquals(1, game.screenType);
		assertEquals(List.of("GameSdk.updateGameServerURl: https://game-server.example", "GameSdk.OnPlatformSDKInited: 1"), log("Unity"));
	}

	@Test public void initIsRetriedOnFailureAndRunsWhateverThePermissionResult()
	{
		launch();
		game.GameInit(true, "");
		// Cleared so that only what follows the failure is compared.
		ShadowLog.clear();
		// Plays the channel reporting a failed init. Nothing is sent to the game at once.
		Platform.getInstance().getInitNotifier().onFailed("-1", "network");
		assertEquals(2, game.screenType);
		assertEquals(List.of(), log("Unity"));
		// Advancing the main looper's clock by 3 seconds runs the delayed retry, and that retry
		// reaches the game as OnPlatformSDKInited 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(List.of("GameSdk.OnPlatformSDKInited: 1"), log("Unity"));

		ShadowLog.clear();
		// -1 is PackageManager.PERMISSION_DENIED. Init is still expected to report to the game.
		game.onRequestPermissionsResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {-1});
		assertEquals(List.of("GameSdk.OnPlatformSDKInited: 1"), log("Unity"));
	}

	@Test public void gameLoginSignsInAndHidesTheFloatBall()
	{
		launch();
		game.GameLogin();
		assertTrue(User.getInstance().isLogin(game));
		assertEquals(1, log("Unity").size());
		// User.login makes the UID from digits and the token from a UUID, so a pattern is matched.
		// The fields are joined by '|', and the last one is 0.
		assertTrue(log("Unity").get(0).matches("GameSdk\\.OnLoginSuccess: \\d+\\|[-0-9a-f]+\\|0"));
		// 104 is the function that hides the ball (see floatBallIsShownAndHidden), and it is
		// called right after login.
		assertEquals(List.of("callFunction 104"), log("Extend"));
	}

	@Test public void gameLoginWhenSignedInDoesNotSignInAgain()
	{
		launch();
		game.GameLogin();
		game.GameLogin();
		// The second GameLogin finds a user already signed in, so only one login is logged.
		// Function 104 is still called on each call.
		assertEquals(1, log("User").size());
		assertEquals(1, log("Unity").size());
		assertEquals(List.of("callFunction 104", "callFunction 104"), log("Extend"));
	}

	@Test public void gameReLoginLogsOut()
	{
		launch();
		game.GameLogin();
		ShadowLog.clear();
		game.GameReLogin();
		assertFalse(User.getInstance().isLogin(game));
		// The sign-out comes back through the LogoutNotifier as OnSDKLoginout with an empty
		// message.
		assertEquals(List.of("GameSdk.OnSDKLoginout: "), log("Unity"));
	}

	@Test public void switchedAccountIsSentBeforeReLoginGame()
	{
		launch();
		Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("42", "abc"));
		// Order matters here. First comes OnLoginSuccess with UID 42, token abc and a trailing 0,
		// then ReLoginGame.
		assertEquals(List.of("GameSdk.OnLoginSuccess: 42|abc|0", "GameSdk.ReLoginGame: "), log("Unity"));
	}

	@Test public void failedOrCancelledSwitchSignsInAgain()
	{
		launch();
		Platform.getInstance().getSwitchAccountNotifier().onFailed("-1", "failed");
		// Both failure and cancel make the activity sign in again. The logout between them resets
		// the state, so each case is checked on its own.
		assertTrue(User.getInstance().isLogin(game));
		User.getInstance().logout(game);
		Platform.getInstance().getSwitchAccountNotifier().onCancel();
		assertTrue(User.getInstance().isLogin(game));
	}

	@Test public void roleInfoReachesTheChannel()
	{
		launch();
		game.GameSetRoleInfo("true:1001:Hero:3:25");
		// The colon-separated fields map to the create flag, role ID, name, VIP level and user
		// level, the order in which User prints them back.
		assertEquals(List.of("setGameRoleInfo true:1001:Hero:3:25"), log("User"));
	}

	@Test public void missingRoleFieldsAreMinusOneAndNullReportsNothing()
	{
		launch();
		game.GameSetRoleInfo("");
		game.GameSetRoleInfo(null);
		// An empty string gives create false and -1 for every field. null is expected to log
		// nothing, so only one line appears.
		assertEquals(List.of("setGameRoleInfo false:-1:-1:-1:-1"), log("User"));
	}

	@Test public void payHandsTheOrderAndRoleToTheChannelAndReportsUnpaid()
	{
		launch();
		game.GameSetRoleInfo("true:1001:Hero:3:25");
		game.GamePay("gold60&ord7&Gold&6.00", "42", "g1", false);
		// Trace of "gold60&ord7&Gold&6.00": goods ID gold60, order ord7, name Gold, amount parsed
		// to 6.0, the default description, and the raw text 6.00 as extras. Role 1001 comes from
		// the GameSetRoleInfo call just before.
		assertEquals(List.of("pay gold60&ord7&Gold&6.0&默认描述&6.00 role 1001"), log("Payment"));
		// Payment.pay always answers through onFailed, which the game receives as error.
		assertEquals(List.of("GameSdk.OnPayFinish: error"), log("Unity"));
	}

	@Test public void paySuccessAndCancelAreSent()
	{
		launch();
		Platform.getInstance().getPayNotifier().onSuccess("ord7", "sdk9", "6.00");
		Platform.getInstance().getPayNotifier().onCancel("ord7");
		// The expected text labels the first onSuccess argument sdkOrderID and the second
		// cpOrderID.
		assertEquals(List.of("GameSdk.OnPayFinish: sdkOrderID = ord7   cpOrderID = sdk9", "GameSdk.OnPayFinish: cancel"), log("Unity"));
	}

	@Test public void payFillsMissingOrNonNumericFieldsAndChannel24GetsDescriptionZero()
	{
		launch();
		game.GamePay("gold60", "42", "g1", true);
		game.GamePay("gold60&ord7&Gold&vip", "42", "g1", true);
		Extend.getInstance().setChannelType(24);
		game.GamePay("gold60", "42", "g1", true);
		// A lone goods ID gets order -1, name 默认, amount 0.0 and empty extras. The price vip is
		// not numeric, so it gives amount 0.0 but is kept as extras. Channel 24 turns the
		// description into 0. The role is null because no role info was set in this test.
		assertEquals(List.of("pay gold60&-1&默认&0.0&默认描述& role null", "pay gold60&ord7&Gold&0.0&默认描述&vip role null",
				"pay gold60&-1&默认&0.0&0& role null"), log("Payment"));
	}

	@Test public void twoPaysFromTheUnityThreadEachPayTheirOwnOrder() throws InterruptedException
	{
		launch();
		// The calls come from a background thread, and each pay must still carry its own order.
		Thread unity = new Thread(() -> {
			game.GamePay("gold60&ord7&Gold&6.00", "42", "g1", false);
			game.GamePay("gem30&ord8&Gem&3.00", "42", "g2", false);
		});
		unity.start();
		unity.join();
		// Drains the main looper, so work posted from the thread has run before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("pay gold60&ord7&Gold&6.0&默认描述&6.00 role null", "pay gem30&ord8&Gem&3.0&默认描述&3.00 role null"), log("Payment"));
	}

	@Test public void floatBallIsShownAndHidden()
	{
		launch();
		game.GameSetFloatBtnVisbale(true);
		game.GameSetFloatBtnVisbale(false);
		// true calls 103 and false calls 104.
		assertEquals(List.of("callFunction 103", "callFunction 104"), log("Extend"));
	}

	@Test public void unsupportedFloatBallFunctionIsNotCalled()
	{
		launch();
		// With 103 unsupported, showing the ball calls no function at all.
		Extend.getInstance().setFunctionSupported(103, false);
		game.GameSetFloatBtnVisbale(true);
		assertEquals(List.of(), log("Extend"));
	}

	@Test public void channelQueries()
	{
		launch();
		Extend.getInstance().setChannelType(7);
		// The channel ID is expected to pass through Extend's channel type. PlatformType is fixed
		// at 3, and both device IDs come back empty.
		assertEquals(7, game.GameGetChannelId());
		assertEquals(3, game.PlatformType());
		assertTrue(game.IsRewardedVideoAvailable());
		assertEquals("", game.getAndroid_ID());
		assertEquals("", game.getMacAddress());
	}

	@Test public void savedLandscapeIsRequestedOnResume()
	{
		launch();
		game.SaveSceneOrientation(1);
		// The saved orientation takes effect only on resume, so a pause and a resume are needed
		// before checking.
		controller.pause().resume();
		assertEquals(SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
	}

	@Test public void portraitWithNothingSavedAndAgainAfterLandscape()
	{
		launch();
		// With nothing saved, the activity already asks for portrait after launch.
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
		game.SaveSceneOrientation(1);
		controller.pause().resume();
		// 0 brings portrait back on the next resume.
		game.SaveSceneOrientation(0);
		controller.pause().resume();
		assertEquals(SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
	}

	@Test public void backKeyOpensTheChannelExitDialog()
	{
		launch();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals(List.of("GameSdk.ExitApp: "), log("Unity"));
		// The back key still reaches the player, as one injectEvent line.
		assertEquals(1, log("UnityPlayer").size());
	}

	@Test public void backKeyWithoutExitDialogIsSentToUnity()
	{
		launch();
		Platform.getInstance().setShowExitDialog(false);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals(List.of("GameSdk.OnClickBackBtn: "), log("Unity"));
		// No Sdk line means the channel's exit was not called.
		assertEquals(List.of(), log("Sdk"));
		assertEquals(1, log("UnityPlayer").size());
	}

	@Test public void lifecycleReachesThePlayerAndTheSdk()
	{
		// Uses setup rather than launch, so the Sdk lines from creation stay in the log.
		controller.setup();
		game = controller.get();
		// restart runs onRestart and then onStart, but the activity is not resumed afterwards, so
		// the player gets no second resume.
		controller.newIntent(new Intent("again")).pause().stop().restart();
		game.onActivityResult(1, 2, null);
		// Both onLowMemory and a critical trim level reach the player as lowMemory.
		game.onLowMemory();
		game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		Configuration landscape = new Configuration(game.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		controller.windowFocusChanged(false);
		controller.destroy();
		// stop and restart add nothing for the player. The configuration change, the focus change
		// and destroy each add one line.
		assertEquals(List.of("resume", "newIntent", "pause", "lowMemory", "lowMemory", "configurationChanged",
				"windowFocusChanged false", "destroy"), log("UnityPlayer"));
		assertEquals(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onPause", "onStop", "onRestart", "onStart",
				"onActivityResult 1 2", "onDestroy"), log("Sdk"));
	}

	@Test public void resizableWindowMovesResumeAndPauseToStartAndStop()
	{
		game = controller.create().get();
		// Set before start, so the activity sees multi-window mode during start and stop.
		shadowOf(game).setInMultiWindowMode(true);
		controller.start().resume().pause().stop();
		game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		// Four lifecycle steps yield only two resumes and one pause. The RUNNING_LOW trim adds no
		// lowMemory line, unlike RUNNING_CRITICAL in the test above.
		assertEquals(List.of("resume", "resume", "pause"), log("UnityPlayer"));
	}

	@Test public void inputReachesThePlayer()
	{
		launch();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		key(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A);
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		game.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		List<String> events = log("UnityPlayer");
		// Each of the five events reaches the player once: three key actions, a touch and a hover.
		// Indexes 2 and 4 confirm that the multiple-action key and the hover kept their places.
		assertEquals(5, events.size());
		assertTrue(events.get(2).contains("ACTION_MULTIPLE"));
		assertTrue(events.get(4).contains("ACTION_HOVER_MOVE"));
	}

	@Test public void playerCallbacksMoveTheTaskBackAndKillTheProcess()
	{
		launch();
		game.onUnityPlayerUnloaded();
		// Unloading is expected to move the task to the back. Quitting kills the process, which
		// ShadowProcess records instead of ending the test run.
		assertTrue(shadowOf(game).isTaskMovedToBack());
		game.onUnityPlayerQuitted();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
