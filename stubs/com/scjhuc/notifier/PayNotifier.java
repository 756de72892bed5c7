// Stand-in for the channel SDK's PayNotifier (sign-in and billing are not rebuilt here).
package com.scjhuc.notifier;

public interface PayNotifier
{
	void onSuccess(String cpOrderID, String sdkOrderID, String extrasParams);
	void onCancel(String cpOrderID);
	void onFailed(String cpOrderID, String error, String msg);
}
