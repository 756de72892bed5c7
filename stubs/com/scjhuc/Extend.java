// Stand-in for the channel SDK's Extend (sign-in and billing are not rebuilt here): channel 0 and the
// float-ball functions 103 and 104 supported, unless set otherwise; called functions are logged.
package com.scjhuc;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Extend
{
	private static final Extend instance = new Extend();
	private int channelType = 0;
	private final Map<Integer, Boolean> supported = new HashMap<>(Map.of(103, true, 104, true));

	public static Extend getInstance() { return instance; }

	public int getChannelType() { return channelType; }
	public void setChannelType(int channelType) { this.channelType = channelType; }

	public boolean isFunctionSupported(int function) { return supported.getOrDefault(function, false); }
	public void setFunctionSupported(int function, boolean isSupported) { supported.put(function, isSupported); }

	public void callFunction(Activity activity, int function) { Log.i("Extend", "callFunction " + function); }
}
