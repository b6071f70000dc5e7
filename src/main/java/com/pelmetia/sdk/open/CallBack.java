/*
 * Forwards results from the third-party adapter to the game's ISdkResultListener. A successful
 * login or account switch is not passed on directly. The third-party token is stored and posted to
 * the server. A response code of 200 yields a server token in data.val, which replaces the stored
 * one and is what the game receives. Any server or parse failure reports failure and also logs out
 * of the third-party SDK. initSdk must be called before the other callbacks, because it is the
 * only place in this class that assigns thirdApi and SDKListener.
 */
package com.pelmetia.sdk.open;

import com.pelmetia.sdk.certification.SYCertification;
import com.pelmetia.sdk.core.SDKConfing;
import com.pelmetia.sdk.core.http.HttpCallBack;
import com.pelmetia.sdk.core.http.HttpUtils;
import com.pelmetia.sdk.core.model.SYUserInfo;
import com.pelmetia.sdk.core.model.manage.UserInfoManage;
import com.pelmetia.sdk.core.utils.LogUtils;
import com.pelmetia.sdk.qudao.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBack implements ICallBack {

	private static final String TAG = "CallBack";
	private ISYApi thirdApi;
	/**
	 * Every callback except pay treats any code other than CODE_SUCCESS as failure. In pay,
	 * CODE_OTHER or any unlisted value matches no branch, so the listener gets no call.
	 */
	public static final int CODE_SUCCESS = 1, CODE_FAILURE = 2, CODE_CANCEL = 3, CODE_OTHER = 4;
	/**
	 * Public, and filled by setThirdParam from the SYSDK singleton.
	 */
	public ISdkResultListener SDKListener;


	@Override
	public void initSdk(String message, int code) {
		// Runs for every code, including failure, so the listener is wired even when ThirdApi
		// reports that initialisation failed.
		setThirdParam();
	}

	@Override
	public void login(Object param, int code) {
		// On success param must be a LoginInfo, and a null one is ignored without any listener
		// call. On failure param is cast to String and used as the message.
		if (code == CODE_SUCCESS) {
			if (param != null) {
				postLogin((LoginInfo) param);
			}
		} else {
			SDKListener.onLoginFailed((String) param);
		}
	}

	@Override
	public void logout(String message, int code) {
		if (code == CODE_SUCCESS) {
			// Certification stops before the game is notified. selfExit then clears the stored
			// user info, including the token.
			SYCertification.getInstance().stopCertification(SYSDK.getInstance().getActivity());
			SDKListener.onLogoutSuccess();
			selfExit();
		} else {
			SDKListener.onLogoutFailed(message);
		}
	}

	@Override
	public void exit(String message, int code) {
		if (code == CODE_SUCCESS) {
			SDKListener.onExitSuccess();
			selfExit();
		} else {
			SDKListener.onExitFailed(message);
		}
	}

	@Override
	public void switchAccount(Object param, int code) {
		if (code == CODE_SUCCESS) {
			// param must be an SYUserInfo on success. A null one is logged and dropped inside
			// postSwitchAccount.
			postSwitchAccount((SYUserInfo) param);
		} else {
			SDKListener.onSwitchAccountFailed((String) param);
		}
	}

	// String... args ： orderId, cpOrderId, 扩展字段
	@Override
	public void pay(int resId, String... args) {
		// Needs at least three entries. For example, pay(CODE_CANCEL, "o1", "c1", "x") ends in
		// onPayCancel("c1").
		String orderId = args[0];
		String cpOrderId = args[1];
		String extString = args[2];
		if (resId == CODE_SUCCESS) {
			SDKListener.onPaySuccess(orderId, cpOrderId, extString);
		} else if (resId == CODE_FAILURE) {
			// Only the cp order id reaches the game, and the failure reason is always an empty
			// string.
			SDKListener.onPayFailed(cpOrderId, "");
		} else if (resId == CODE_CANCEL) {
			SDKListener.onPayCancel(cpOrderId);
		}
	}

	@Override
	public void submitRoleInfo(String message, int code) {
		if (code == CODE_SUCCESS) {
			SDKListener.onSetRoleInfoSuccess();
		} else {
			SDKListener.onSetRoleInfoFailed(message);
		}
	}

	@Override
	public void showFloatWindow(String message, int code) {

	}

	private void postLogin(LoginInfo info) {
		if (info == null) {
			LogUtils.e(TAG, "loginSYUserInfo null");
			return;
		}
		// The third-party token is stored first and is overwritten by the server token on code
		// 200.
		UserInfoManage.getInstance().setToken(info.getToken());

		Map<String, String> map = new HashMap<String, String>();
		map.put("username", info.getUsername());
		map.put("token", info.getToken());
		map.put("gameid", info.getAppid());
		map.put("logintime", info.getLogintime());

		// HttpUtils returns the map that is actually posted, built for the "login" action, so the
		// reassignment matters.
		map = HttpUtils.getRequestParamString(map, "login");

		HttpUtils.doPost(SDKConfing.LOGIN, map, new HttpCallBack() {

			@Override
			public void doSucess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject data = jsonObject.optJSONObject("data");
					int code = jsonObject.optInt("code");
					// A missing code reads as 0 through optInt and so takes the failure branch.
					if (code == 200) {
						// code为200是操作成功
						String val = data.optString("val");

						LogUtils.i(TAG, "logintoken:" + val);
						UserInfoManage.getInstance().setToken(val);

						// Certification starts with the server token, not the third-party one.
						SYCertification.getInstance().startCertification(SYSDK.getInstance().getActivity(),
								val, false);

						// 登录成功回调到游戏
						// The game receives the server-issued token, not the third-party one.
						SDKListener.onLoginSuccess(val);
					} else {
						// code不为200则是接口调用失败，打印接口返回的值
						String msg = jsonObject.optString("info");
						postFailure(msg);
						LogUtils.i(TAG, "login请求失败：code:" + code + "__msg:" + msg);
					}

				} catch (JSONException e) {
					LogUtils.e(TAG, "login数据解析错误", e);
					postFailure("登录失败");
				}
			}

			/**
			 * 登录失败
			 */
			private void postFailure(String msg) {
				// The failure goes to the game first, then a third-party logout follows. If the
				// SDK confirms that logout, ThirdApi routes it back into logout() above.
				SDKListener.onLoginFailed(msg);
				thirdApi.logout(SYSDK.getInstance().getActivity());
			}

			@Override
			public void doFailure(String message, int code) {
				LogUtils.e(TAG, "login" + "_" + message);
				postFailure("登录失败");
			}

		}, "login");
	}

	private void postSwitchAccount(SYUserInfo syUserInfo){
		if (syUserInfo == null) {
			LogUtils.e(TAG, "switchAccountSYUserInfo null");
			return;
		}
		// Same flow as postLogin, but with user_id and the "switchAccount" action, posted to the
		// same LOGIN endpoint.
		UserInfoManage.getInstance().setToken(syUserInfo.getToken());
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", syUserInfo.getUid());
		map.put("token", syUserInfo.getToken());

		map = HttpUtils.getRequestParamString(map, "switchAccount");

		HttpUtils.doPost(SDKConfing.LOGIN, map, new HttpCallBack() {

			@Override
			public void doSucess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject data = jsonObject.optJSONObject("data");
					int code = jsonObject.optInt("code");
					if (code == 200) {
						// code为200是操作成功
						String val = data.optString("val");
						LogUtils.i(TAG, "switchAccounttoken:" + val);
						UserInfoManage.getInstance().setToken(val);

						// The game receives a new SYUserInfo built from an empty string and the
						// server token.
						SDKListener.onSwitchAccountSuccess(new SYUserInfo("", val));
					} else {
						// code不为200则是接口调用失败，打印接口返回的值
						String msg = jsonObject.optString("info");
						postFailure(msg);
						LogUtils.i(TAG, "switchAccount请求失败：code:" + code + "__msg:" + msg);
					}

				} catch (JSONException e) {
					LogUtils.e(TAG, "switchAccount数据解析错误", e);
					postFailure("切换账户失败");
				}
			}

			/**
			 * 切换账户失败
			 */
			private void postFailure(String msg) {
				// Mirrors login failure: the game is notified and the third-party session is
				// logged out.
				SDKListener.onSwitchAccountFailed(msg);
				thirdApi.logout(SYSDK.getInstance().getActivity());
			}

			@Override
			public void doFailure(String message, int code) {
				LogUtils.e(TAG, "switchAccount" + "_" + message);
				postFailure("切换账户失败");
			}
		}, "switchAccount");
	}



	/**
	 * 自己运营商处理退出
	 */
	private void selfExit() {
		// Called after the listener on both logout and exit success.
		UserInfoManage.getInstance().clear();
	}

	// 设置第三方需要调用的参数
	private void setThirdParam() {
		// Both values come from the SYSDK singleton, so SYSDK must already hold them when the init
		// callback arrives.
		thirdApi = SYSDK.getInstance().getThirdApi();
		SDKListener = SYSDK.getInstance().getSDKListener();

	}
}
