// Stand-in for the channel SDK's LoginNotifier (sign-in and billing are not rebuilt here).
package com.scjhuc.notifier;

import com.scjhuc.entity.UserInfo;

public interface LoginNotifier
{
	void onSuccess(UserInfo userInfo);
	void onCancel();
	void onFailed(String error, String msg);
}
