/*
 * Shared entry point holding the game's Activity, its listener, the result callback and the
 * channel API. initSdk must run first; until then every getter returns null.
 */
package com.pelmetia.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.pelmetia.sdk.third.ThirdApi;

/**
 * 游戏接入SDK的入口
 */
public class SYSDK {

	private static SYSDK instance;

	public Context context;// 游戏的Activity

	private ISdkResultListener SDKListener;

	private ICallBack callBack;

	private ISYApi thirdApi;

	public static synchronized SYSDK getInstance() {
		if (instance == null) {
			instance = new SYSDK();
		}
		return instance;
	}

	/**
	 * Calling this again replaces all four fields, so an ISYApi or ICallBack fetched earlier still
	 * points at the old object.
	 */
	public void initSdk(Activity activity, ISdkResultListener listener) {
		context = activity;
		SDKListener = listener;
		// 第三方可能立即回调初始化结果，所以先设置好回调和接口
		callBack = new CallBack();
		thirdApi = new ThirdApi();
		thirdApi.initSdk(activity);
	}

	public Activity getActivity() {
		return (Activity) context;
	}

	public ISYApi getThirdApi() {
		return thirdApi;
	}

	public ISdkResultListener getSDKListener() {
		return SDKListener;
	}

	public ICallBack getCallBack() {
		return callBack;
	}
}
