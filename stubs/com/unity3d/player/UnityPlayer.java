// Stand-in for the Unity engine's UnityPlayer: an empty focusable view that logs each call it gets
// (tag "UnityPlayer") and each message to a game object (tag "Unity"). The engine is not rebuilt here.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}

	private static void log(String call)
	{
		Log.i("UnityPlayer", call);
	}

	public void resume() { log("resume"); }
	public void pause() { log("pause"); }
	public void destroy() { log("destroy"); }
	public void newIntent(Intent intent) { log("newIntent"); }
	public void lowMemory() { log("lowMemory"); }
	public void configurationChanged(Configuration config) { log("configurationChanged"); }
	public void windowFocusChanged(boolean hasFocus) { log("windowFocusChanged " + hasFocus); }

	public boolean injectEvent(InputEvent event)
	{
		log("injectEvent " + event);
		return true;
	}
}
