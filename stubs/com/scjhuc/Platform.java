// Stand-in for the channel SDK's Platform (sign-in and billing are not rebuilt here): it keeps the
// notifiers the game registers, for the other stand-ins and for a test that plays the channel.
package com.scjhuc;

import com.scjhuc.notifier.ExitNotifier;
import com.scjhuc.notifier.InitNotifier;
import com.scjhuc.notifier.LoginNotifier;
import com.scjhuc.notifier.LogoutNotifier;
import com.scjhuc.notifier.PayNotifier;
import com.scjhuc.notifier.SwitchAccountNotifier;

public class Platform
{
	private static final Platform instance = new Platform();
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;
	private boolean showExitDialog = true;

	public static Platform getInstance() { return instance; }

	public Platform setInitNotifier(InitNotifier notifier) { initNotifier = notifier; return this; }
	public Platform setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; return this; }
	public Platform setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; return this; }
	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; return this; }
	public Platform setPayNotifier(PayNotifier notifier) { payNotifier = notifier; return this; }
	public Platform setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; return this; }

	public InitNotifier getInitNotifier() { return initNotifier; }
	public LoginNotifier getLoginNotifier() { return loginNotifier; }
	public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
	public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
	public PayNotifier getPayNotifier() { return payNotifier; }
	public ExitNotifier getExitNotifier() { return exitNotifier; }

	public boolean isShowExitDialog() { return showExitDialog; }
	public void setShowExitDialog(boolean show) { showExitDialog = show; }
}
