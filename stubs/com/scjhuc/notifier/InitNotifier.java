// Stand-in for the channel SDK's InitNotifier (sign-in and billing are not rebuilt here).
package com.scjhuc.notifier;

public interface InitNotifier
{
	void onSuccess();
	void onFailed(String error, String msg);
}
