// Stand-in for the channel SDK's ExitNotifier (sign-in and billing are not rebuilt here).
package com.scjhuc.notifier;

public interface ExitNotifier
{
	void onSuccess();
	void onFailed(String error, String msg);
}
