// Stand-in for the channel SDK's UserInfo (sign-in and billing are not rebuilt here).
package com.scjhuc.entity;

public class UserInfo
{
	private final String uid;
	private final String token;

	public UserInfo(String uid, String token)
	{
		this.uid = uid;
		this.token = token;
	}

	public String getUID() { return uid; }
	public String getToken() { return token; }
}
