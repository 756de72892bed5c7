// Stand-in for the channel SDK's LogoutNotifier (sign-in and billing are not rebuilt here).
package com.scjhuc.notifier;

public interface LogoutNotifier
{
	void onSuccess();
	void onFailed(String error, String msg);
}
