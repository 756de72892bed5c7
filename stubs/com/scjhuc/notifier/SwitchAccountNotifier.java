// Stand-in for the channel SDK's SwitchAccountNotifier (sign-in and billing are not rebuilt here).
package com.scjhuc.notifier;

import com.scjhuc.entity.UserInfo;

public interface SwitchAccountNotifier
{
	void onSuccess(UserInfo userInfo);
	void onFailed(String error, String msg);
	void onCancel();
}
