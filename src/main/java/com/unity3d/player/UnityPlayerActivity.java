/*
 * Hosts the Unity player as the activity's content view and connects it to a game SDK reached
 * through Sdk, User, Payment, Extend and Platform getInstance() calls. Unity calls the public
 * Game* methods, which build SDK requests and mostly post them to the UI thread. SDK results come
 * back through the notifiers registered in onCreate and are forwarded to the Unity object
 * "GameSdk" with UnitySendMessage. The expected order is GameInit, then GameLogin after
 * OnPlatformSDKInited, then GameSetRoleInfo, whose stored gameRoleInfo each later GamePay sends
 * with its order. Lifecycle callbacks are relayed to the player, the SDK or both, and input events
 * go to the player.
 */
package com.unity3d.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.webkit.WebView;

import com.scjhuc.Extend;
import com.scjhuc.Payment;
import com.scjhuc.Platform;
import com.scjhuc.Sdk;
import com.scjhuc.User;
import com.scjhuc.entity.GameRoleInfo;
import com.scjhuc.entity.OrderInfo;
import com.scjhuc.entity.UserInfo;
import com.scjhuc.notifier.ExitNotifier;
import com.scjhuc.notifier.InitNotifier;
import com.scjhuc.notifier.LoginNotifier;
import com.scjhuc.notifier.LogoutNotifier;
import com.scjhuc.notifier.PayNotifier;
import com.scjhuc.notifier.SwitchAccountNotifier;

import java.io.FileOutputStream;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
	private String TAG = "UNITY";
	int screenType = 1;
	boolean isAcceptPrivacy = false;
	/**
	 * Kept so anonymous Runnables and notifiers can hand the activity to the SDK, since this
	 * inside them refers to the inner object.
	 */
	Activity mainAc = this;

	protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code

	// Override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android Player
	// The command line arguments are passed as a string, separated by spaces
	// UnityPlayerActivity calls this from 'onCreate'
	// @param cmdLine the current command line arguments, may be null
	// @return the modified command line string or null
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}

	// Setup activity layout
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before any content is added by setContentView, or the window feature request
		// throws; here it even precedes super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		// The possibly changed arguments are written back into the intent before the UnityPlayer
		// is built, so the player sees the updated string; a null result stores a null extra.
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this, this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// Notifiers are registered before any SDK init can start, so the first init result, from
		// GameInit or a permission result, already has a listener.
		initQkNotifiers();

		//webview的初始化中需要获得userAgent并发送给Unity
		String userAgent = new WebView(this).getSettings().getUserAgentString();
		// The user agent comes from a throwaway WebView built here on the UI thread.
		UnityPlayer.UnitySendMessage("GameSdk", "SetUserAgent", userAgent);
		Sdk.getInstance().onCreate(mainAc);
	}

	// 无论是否授权，都初始化SDK
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any outcome, including an empty grantResults array, leads to the same init call posted
        // to the UI thread.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        	runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Sdk.getInstance().init(mainAc,"PRODUCT_CODE_PLACEHOLDER","PRODUCT_KEY_PLACEHOLDER");
				}
			});
		else
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Sdk.getInstance().init(mainAc,"PRODUCT_CODE_PLACEHOLDER","PRODUCT_KEY_PLACEHOLDER");
				}
			});
    } 

	@Override protected void onStart()
	{
		super.onStart();
		Sdk.getInstance().onStart(this);
		// With resizable windows allowed the player resumes on start and pauses on stop; otherwise
		// onPause pauses it, and onResume resumes it in either case.
		if (!MultiWindowSupport.getAllowResizableWindow(this))
			return;

		mUnityPlayer.resume();
	}

	FileOutputStream fos;
	String FILENAME = "Ldata.txt";
	String str1 = "hengping";
	String str2 = "shuping";

@Override protected void onResume ()
	{
 

		// Applied before super.onResume on every resume; with nothing saved redfile returns 0, so
		// portrait is requested.
		int savedOrientation = redfile();
		// A saved 1 requests landscape and anything else portrait; each is requested only when not
		// already in place.
		if (savedOrientation == 1) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				Log.d("读取屏幕", "旋转屏幕 stream1111111111=" + savedOrientation);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else{
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				Log.d("读取屏幕", "旋转屏幕 stream22222222=" + savedOrientation);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		super.onResume();
		mUnityPlayer.resume();
		Sdk.getInstance().onResume(this);
		if (!MultiWindowSupport.getAllowResizableWindow(this))
			return;
		
		 
	}

	// 保存屏幕方向到 SharedPreferences
	public void SaveSceneOrientation(int hs){
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so redfile sees the value straight away; the rotation itself only happens at the next
		// onResume, e.g. saving 1 and then leaving and returning switches to landscape.
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("shared_data", MODE_PRIVATE).edit();
		editor.putInt("hs", hs);
		editor.apply();
		Log.d(TAG, "旋转屏幕 " + hs);
	}

	// 读取保存的屏幕方向，默认 0
	public int redfile(){
		// Reads the same "shared_data" file and "hs" key that SaveSceneOrientation writes.
		return getApplicationContext().getSharedPreferences("shared_data", MODE_PRIVATE).getInt("hs", 0);
	}
	 
	/**
	 * Registers one notifier per SDK event through chained setters on Platform; every message to
	 * Unity targets the GameSdk object, so the method names there must match.
	 */
	private void initQkNotifiers() {
    	//初始化回调
    	Platform.getInstance()
		//初始化接口回调
		.setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				//初始化成功
				UnityPlayer.UnitySendMessage("GameSdk", "OnPlatformSDKInited", "1");
			}

			@Override
			public void onFailed(String error, String msg) {
				//初始化失败则重试初始化
				// The retry waits 3 s and inits the SDK alone: the server URL was sent already.
				mUnityPlayer.postDelayed(new Runnable(){
					@Override
					public void run() {
						RequestPermissionAndInitSdk();
					}
				}, 3000);
			}
		})
		//登录接口回调
		.setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				//登录成功
				if(userInfo != null) {
					// Unity receives uid|token|channel, e.g. UID u1, token t9 and channel 5 give
					// "u1|t9|5"; a null userInfo sends nothing.
					String token = userInfo.getUID() + "|" +userInfo.getToken();
					UnityPlayer.UnitySendMessage("GameSdk", "OnLoginSuccess", token + "|" + Extend.getInstance().getChannelType());
				}
			}

			@Override
			public void onCancel() {
				//取消登录
			}

			@Override
			public void onFailed(String error, String msg) {
				//登录失败
			}
		})
		//登出接口回调
		.setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				//登出成功
				Log.d(TAG, "onSuccess: LogoutNotifier");
				UnityPlayer.UnitySendMessage("GameSdk", "OnSDKLoginout", "" );
			}

			@Override
			public void onFailed(String error, String msg) {
				//登出失败
				Log.d(TAG, "onFailed: LogoutNotifier");
			}
		})
		//切换账号接口回调
		.setSwitchAccountNotifier(new SwitchAccountNotifier() { 
			@Override
			public void onSuccess(UserInfo userInfo) {
				//切换账号成功
				if(userInfo != null) {
					String token = userInfo.getUID() + "|" +userInfo.getToken();
					UnityPlayer.UnitySendMessage("GameSdk", "OnLoginSuccess", token + "|" + Extend.getInstance().getChannelType());
					// Sends the same login string as a normal login, followed by ReLoginGame.
					UnityPlayer.UnitySendMessage("GameSdk", "ReLoginGame", "" );
				}
			}

			@Override
			public void onFailed(String error, String msg) {
				//切换账号失败
				GameLogin();
			}

			@Override
			public void onCancel() {
				//切换账号取消
				GameLogin();
			}
		})
		//支付接口回调
		.setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String cpOrderID, String sdkOrderID, String extrasParams) {
				// Unity gets only the two order IDs; extrasParams goes to the log alone.
				UnityPlayer.UnitySendMessage("GameSdk", "OnPayFinish", "sdkOrderID = " + cpOrderID + "   cpOrderID = " + sdkOrderID );
				Log.d(TAG, "sdkOrderID = " + cpOrderID + "   cpOrderID = " + sdkOrderID + "      extrasParams = " + extrasParams);

			}
			@Override
			public void onCancel(String cpOrderID) {
				//取消支付
				Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);
				// Cancel and failure reach Unity as OnPayFinish with a fixed word, "cancel" or
				// "error", so Unity sees neither the order ID nor the error text.
				UnityPlayer.UnitySendMessage("GameSdk", "OnPayFinish", "cancel");
			}

			@Override
			public void onFailed(String cpOrderID, String error, String msg) {
				//支付失败
				Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + error);
				UnityPlayer.UnitySendMessage("GameSdk", "OnPayFinish", "error");
			}
		})
		//退出接口回调
		.setExitNotifier(new ExitNotifier() {

			@Override
			public void onSuccess() {
				//游戏退出
				UnityPlayer.UnitySendMessage("GameSdk", "ExitApp", "");
			}

			@Override
			public void onFailed(String error, String msg) {
				//在退出时点击取消，或其他原因，则认为不退出游戏
			}
		});
    }
	// 在UI线程初始化SDK
			public void RequestPermissionAndInitSdk() {
				// Posts to the UI thread because callers include Unity through GameInit and the
				// delayed init retry.
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Sdk.getInstance().init(mainAc,"PRODUCT_CODE_PLACEHOLDER","PRODUCT_KEY_PLACEHOLDER");
					}
				});
				 
			}
	public void GameInit(boolean isLandscape, String noticeText) {
		// Unity gets the server URL before SDK init starts, so it is set even if init fails and
		// retries.
		UnityPlayer.UnitySendMessage("GameSdk", "updateGameServerURl", "https://game-server.example");
		// screenType 2 means landscape and 1 portrait.
		screenType = isLandscape ? 2 : 1;
		RequestPermissionAndInitSdk();
	}
	
	public void GameLoadVideo(int landscape){

    }
	// 渠道ID
	public int GameGetChannelId(){
		return Extend.getInstance().getChannelType();
	}

	GameRoleInfo gameRoleInfo;
	String curInfoStr = "";
	/**
	 * A null info skips the SDK and only calls GameLoadVideo. Otherwise the string is parsed on
	 * the UI thread as create:roleID:name:vip:level; e.g. "true:42:Hero:3:10" gives a new role 42
	 * named Hero at VIP 3 and level 10. Missing fields become "-1", and because String.split drops
	 * trailing empty strings, "true:42::" yields name, VIP and level "-1".
	 */
	public void GameSetRoleInfo(String info) {
		if (info == null){
			GameLoadVideo(this.screenType);
			return;
		}
		// The runnable splits its own call's string, so a second call before it runs loses nothing.
		curInfoStr = info;
		runOnUiThread(new Runnable(){
			@Override
			public void run() {		
				// GamePay reads this field from its own UI-thread runnable, so until this runnable
				// has run a payment goes out with the previous role or null.
				gameRoleInfo = new GameRoleInfo();
				Boolean isCreatRole = false; 
				String gameRoleID ;
				String gameRoleName; 
				String vipLevel; 
				String gameRoleLevel;
				String[] split = info.split(":");
	
				if(split.length > 0) {
					// Boolean.parseBoolean is true only for "true" in any letter case, so "1" or
					// "yes" count as an existing role.
					isCreatRole = Boolean.parseBoolean(split[0]);
				}
				gameRoleID = split.length > 1? split[1] : "-1"; // 角色id
				gameRoleName = split.length > 2? split[2] : "-1";  // 角色名称
				vipLevel = split.length > 3? split[3] : "-1";  // 角色vip
				gameRoleLevel = split.length > 4? split[4] : "-1";//游戏等级
	
				Log.d(TAG, "输出 isCreatRole " + isCreatRole + "   gameRoleID " + gameRoleID + "    gameRoleName " + gameRoleName + "    vipLevel " + vipLevel + "     gameRoleLevel " + gameRoleLevel );
				
				//serverId 现在是写死了配置
				gameRoleInfo.setServerID("1");
				//服务器名称
				gameRoleInfo.setServerName("服务器1");
				// Only name, ID, VIP and level come from info; every other field set here is a
				// fixed literal whatever info holds.
				gameRoleInfo.setGameRoleName(gameRoleName);
				gameRoleInfo.setGameRoleID(gameRoleID);
				//角色余额
				gameRoleInfo.setGameBalance("5000");
				gameRoleInfo.setVipLevel(vipLevel);
				//角色等级
				gameRoleInfo.setGameUserLevel(gameRoleLevel);
				//家族名称
				gameRoleInfo.setPartyName("默认名称");
				//创建角色时间
				gameRoleInfo.setRoleCreateTime("1");
	
				//家族id
				gameRoleInfo.setPartyId("1100");
				//角色性别
				gameRoleInfo.setGameRoleGender("男");
				//角色战斗力
				gameRoleInfo.setGameRolePower("38");
				//角色所在帮派中的id
				gameRoleInfo.setPartyRoleId("11");
				//家族角色名称
				gameRoleInfo.setPartyRoleName("帮主");
				//角色职业id
				gameRoleInfo.setProfessionId("38");
				//角色职业名称
				gameRoleInfo.setProfession("法师");
				//好友信息
				gameRoleInfo.setFriendlist("无");
				
				//进入游戏的调用
				Log.d(TAG, "输出222 isCreatRole " + isCreatRole + "   gameRoleID " + gameRoleID + "    gameRoleName " + gameRoleName + "    vipLevel " + vipLevel + "     gameRoleLevel " + gameRoleLevel );
				User.getInstance().setGameRoleInfo(mainAc, gameRoleInfo, isCreatRole);
			}
		});
		// Called without waiting for the posted runnable above.
		GameLoadVideo(this.screenType);
	}

	public void GameReLogin(){
		// A successful logout reaches Unity through LogoutNotifier as OnSDKLoginout.
		User.getInstance().logout(this);
	}
	String curProduct = "";
	String curUserId = "";

	/**
	 * product is split on "&" as goodsID&cpOrderID&name&extras; missing fields default to "-1",
	 * "-1", the default name and empty extras. The order sent depends only on product, the channel
	 * ID and the latest role.
	 */
	public void GamePay(String product, String userId, String gameOrderId, boolean isFirstCharge){
		Log.d(TAG, "GamePay: product = " + product + "   userid = " + userId + "   gameOrder = " + gameOrderId);
		curProduct = product;
		curUserId = userId;
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				String[] split = product.split("&");
				String goodsID = split.length > 0 ? split[0] : "-1"; // 商品id
				String cpOrderID = split.length > 1 ? split[1] : "-1"; // 回调透传字段
				String goodName = split.length > 2 ? split[2] : "默认";// 商品名称
				String extrasParams = split.length > 3 ?  split[3] : "";// 透传参数
				// The fourth field is both the extras string and the amount; text that is no number,
				// such as "abc", leaves the amount at 0 as a missing field does.
				// Example: "gold60&ord7&Gold&6.00" gives goodsID "gold60", cpOrderID "ord7",
				// amount 6.0 and extras "6.00".
				double amount = 0.00;
				try {
					amount = split.length > 3 ? Double.parseDouble(split[3]) : 0.00;
				} catch (NumberFormatException e) {
				}
				if (split.length > 3)
					Log.d(TAG, "GamePay: amount = " + amount);
				OrderInfo orderInfo = new OrderInfo();
				orderInfo.setCpOrderID(cpOrderID);
				orderInfo.setGoodsName(goodName);
				//购买数量
				orderInfo.setCount(1);
				orderInfo.setAmount(amount);
				//商品ID
				orderInfo.setGoodsID(goodsID);
				//商品描述
				if(GameGetChannelId() == 24) {
					orderInfo.setGoodsDesc("0");
				}else {
					orderInfo.setGoodsDesc("默认描述");
				}
				orderInfo.setPrice(100.0);
				orderInfo.setExtrasParams(extrasParams);
				// gameRoleInfo is whatever the last GameSetRoleInfo runnable built, or null if
				// none has run yet.
				Payment.getInstance().pay(mainAc, orderInfo, gameRoleInfo);
			}
		});
		
	}

	public void GameLogin(){
		
		// The login check runs on the caller's thread and only the login call is posted; the float
		// button is hidden below even when already logged in.
		if(!User.getInstance().isLogin(this)) {
			//未登录
			//调用登录接口
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
			 
					User.getInstance().login(mainAc);
				}
			});
		}
		GameSetFloatBtnVisbale(false);
	}
	/**
	 * Each action is guarded by isFunctionSupported, so on a channel lacking the function the call
	 * does nothing.
	 */
	public void GameSetFloatBtnVisbale(boolean isShow){
		if (isShow){
			//显示悬浮球
			if (Extend.getInstance().isFunctionSupported(103)){
				Extend.getInstance().callFunction(this,103);
			}
		} else {
			//隐藏悬浮球
			if (Extend.getInstance().isFunctionSupported(104)){
				Extend.getInstance().callFunction(this,104);
			}
		}
	}
public void GamePlayRewardedVideo(String userID){}

public boolean IsRewardedVideoAvailable(){
	return true;
}


// 游戏退出
public void GameExit(){
}

//AppsFlyer事件追踪
public void AppsFlyerEvent(String keys, String values){
	
}

	// Relay mUnityPlayer methods as necessary

	@Override public void onUnityPlayerUnloaded()
	{
		// Don't call directly, Unity will call it.
		// Use this call back to moveTaskToBack() on the main Android activity
		moveTaskToBack(true);
	}

	@Override public void onUnityPlayerQuitted()
	{
		// Don't call directly, Unity will call it.
		
        Log.d(TAG, "onUnityPlayerQuitted: ");
		// Kills the whole process rather than finishing the activity, so no later lifecycle
		// callbacks such as onDestroy run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override protected void onDestroy()
	{
		mUnityPlayer.destroy();
		super.onDestroy();
		Sdk.getInstance().onDestroy(this);
	}

	@Override protected void onNewIntent(Intent intent)
	{
		// Replace the stored intent so the latest one is available after launch.
		setIntent(intent);
		mUnityPlayer.newIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the SDK after super; the player does not receive them.
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override protected void onStop()
	{
		super.onStop();
		Sdk.getInstance().onStop(this);
		// Pairs with onStart: with resizable windows allowed the player pauses here on stop rather
		// than in onPause.
		if (!MultiWindowSupport.getAllowResizableWindow(this))
			return;
		mUnityPlayer.pause();
	}

	@Override protected void onRestart()
	{
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}

	@Override protected void onPause()
	{
		super.onPause();
		Sdk.getInstance().onPause(this);
		// Without resizable windows the player pauses as soon as the activity leaves the
		// foreground.
		if (MultiWindowSupport.getAllowResizableWindow(this))
			return;
		mUnityPlayer.pause();
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@SuppressLint("InlinedApi")
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level reaches the player; other trim levels go to super alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
			mUnityPlayer.lowMemory();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go straight to the player; down and up events pass through
		// super to onKeyDown and onKeyUp below, which inject them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// When isShowExitDialog is true the SDK exit flow runs, otherwise Unity gets
		// OnClickBackBtn; the back event is injected into the player in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(Platform.getInstance().isShowExitDialog()){
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Sdk.getInstance().exit(mainAc);
					}
				});
			}else
			UnityPlayer.UnitySendMessage("GameSdk", "OnClickBackBtn", "");
			return mUnityPlayer.injectEvent(event);
		}
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	public String getAndroid_ID(){
		return "";
	}

	public String getMacAddress() {  
            return "";  
    }
	
	public int PlatformType(){
		return 3;
	}
	 
}
