/*
 * Keeps a login token checked with the server for as long as a session lasts. startCertification
 * sends the token at once and then reposts the same task every five minutes, and stopCertification
 * cancels it. Each check adds the action "certification" to the form and posts it through
 * HttpUtils.doPost to the login URL. The answer is only logged. Each start first removes the
 * previous task.
 */
package com.pelmetia.sdk.certification;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelmetia.sdk.core.SDKConfing;
import com.pelmetia.sdk.core.http.HttpCallBack;
import com.pelmetia.sdk.core.http.HttpUtils;
import com.pelmetia.sdk.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录后每五分钟向服务器认证一次token，结果只记录日志
 */
public class SYCertification {

	private static final String TAG = "SYCertification";

	/**
	 * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
	 */
	private static final long PERIOD = 5 * 60 * 1000;

	private static SYCertification instance;

	/**
	 * Later checks run on the main thread through this handler. The first check runs on the
	 * caller's thread, because start invokes the task directly.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Runnable certification;

	public static synchronized SYCertification getInstance() {
		if (instance == null) {
			instance = new SYCertification();
		}
		return instance;
	}

	public void startCertification(Activity activity, final String token, boolean showDialog) {
		stopCertification(activity);
		certification = new Runnable() {
			@Override
			public void run() {
				postCertification(token);
				// The task reposts itself. removeCallbacks breaks the chain because it is given
				// this same Runnable object.
				handler.postDelayed(this, PERIOD);
			}
		};
		certification.run();
	}

	public void stopCertification(Activity activity) {
		if (certification != null) {
			handler.removeCallbacks(certification);
			certification = null;
		}
	}

	private void postCertification(String token) {
		LogUtils.i(TAG, "certification:" + token);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// Returns a new map holding the token plus action=certification.
		map = HttpUtils.getRequestParamString(map, "certification");
		HttpUtils.doPost(SDKConfing.LOGIN, map, new HttpCallBack() {

			@Override
			public void doSucess(String result) {
				LogUtils.i(TAG, "certification结果:" + result);
			}

			@Override
			public void doFailure(String message, int code) {
				LogUtils.e(TAG, "certification_" + code + "_" + message);
			}
		}, "certification");
	}
}
