// Stand-in for the Unity engine's MultiWindowSupport; the engine is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;

public class MultiWindowSupport
{
	public static boolean getAllowResizableWindow(Activity activity)
	{
		return activity.isInMultiWindowMode();
	}
}
