// Stand-in for the channel SDK's Payment (sign-in and billing are not rebuilt here): it logs the order
// and answers unpaid through the registered PayNotifier; nothing here ever charges or succeeds.
package com.scjhuc;

import android.app.Activity;
import android.util.Log;

import com.scjhuc.entity.GameRoleInfo;
import com.scjhuc.entity.OrderInfo;

public class Payment
{
	private static final Payment instance = new Payment();

	public static Payment getInstance() { return instance; }

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role)
	{
		Log.i("Payment", "pay " + order.getGoodsID() + "&" + order.getCpOrderID() + "&" + order.getGoodsName()
				+ "&" + order.getAmount() + "&" + order.getGoodsDesc() + "&" + order.getExtrasParams()
				+ " role " + (role == null ? null : role.getGameRoleID()));
		Platform.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "no billing here");
	}
}
