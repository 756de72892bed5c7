// Stand-in for the channel SDK's User (sign-in and billing are not rebuilt here): login signs in a new
// guest with a random UID and token, logout signs out, and each answers through its notifier.
package com.scjhuc;

import android.app.Activity;
import android.util.Log;

import com.scjhuc.entity.GameRoleInfo;
import com.scjhuc.entity.UserInfo;

import java.util.Random;
import java.util.UUID;

public class User
{
	private static final User instance = new User();
	private UserInfo user;

	public static User getInstance() { return instance; }

	public boolean isLogin(Activity activity) { return user != null; }

	public void login(Activity activity)
	{
		user = new UserInfo(String.valueOf(new Random().nextInt(Integer.MAX_VALUE)), UUID.randomUUID().toString());
		Log.i("User", "login " + user.getUID());
		Platform.getInstance().getLoginNotifier().onSuccess(user);
	}

	public void logout(Activity activity)
	{
		user = null;
		Log.i("User", "logout");
		Platform.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate)
	{
		Log.i("User", "setGameRoleInfo " + isCreate + ":" + role.getGameRoleID() + ":" + role.getGameRoleName()
				+ ":" + role.getVipLevel() + ":" + role.getGameUserLevel());
	}
}
