package com.unity3d.player;

import android.app.Application;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The start: the launcher opens the activity, then the game's GameSdk script calls it. Every log line,
// each UnitySendMessage and each call that reached the SDK among them, goes to standard output.
@RunWith(RobolectricTestRunner.class)
public class GameSdkExample
{
	@Test public void play()
	{
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<UnityPlayerActivity> launched = Robolectric.buildActivity(UnityPlayerActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		UnityPlayerActivity game = launched.get();
		game.GameInit(false, "");
		game.GameLogin();
		game.GameSetRoleInfo("true:1001:Hero:3:25");
		game.GamePay("gold60&ord7&Gold&6.00", "uid", "order1", false);
		game.GameSetFloatBtnVisbale(true);
		game.SaveSceneOrientation(1);
		launched.pause().resume();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
