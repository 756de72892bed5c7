// Stand-in for the channel SDK's Sdk (sign-in and billing are not rebuilt here): init answers through
// the registered InitNotifier, exit confirms through the ExitNotifier, and lifecycle calls are logged.
package com.scjhuc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk
{
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() { return instance; }

	public void init(Activity activity, String productCode, String productKey)
	{
		Log.i("Sdk", "init " + productCode);
		if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty())
			Platform.getInstance().getInitNotifier().onFailed("init", "empty product code or key");
		else
			Platform.getInstance().getInitNotifier().onSuccess();
	}

	public void exit(Activity activity)
	{
		Log.i("Sdk", "exit");
		Platform.getInstance().getExitNotifier().onSuccess();
	}

	public void onCreate(Activity activity) { Log.i("Sdk", "onCreate"); }
	public void onStart(Activity activity) { Log.i("Sdk", "onStart"); }
	public void onResume(Activity activity) { Log.i("Sdk", "onResume"); }
	public void onPause(Activity activity) { Log.i("Sdk", "onPause"); }
	public void onStop(Activity activity) { Log.i("Sdk", "onStop"); }
	public void onRestart(Activity activity) { Log.i("Sdk", "onRestart"); }
	public void onDestroy(Activity activity) { Log.i("Sdk", "onDestroy"); }
	public void onNewIntent(Intent intent) { Log.i("Sdk", "onNewIntent"); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		Log.i("Sdk", "onActivityResult " + requestCode + " " + resultCode);
	}
}
