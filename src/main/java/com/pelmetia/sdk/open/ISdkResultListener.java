/*
 * What the game hears back. Each of login, logout, exit, account switch, payment and role
 * submission has a success and a failure method, and payment also has a cancel method.
 */
package com.pelmetia.sdk.open;

import com.pelmetia.sdk.core.model.SYUserInfo;

/**
 * 游戏实现的结果监听
 */
public interface ISdkResultListener {

	void onLoginSuccess(String token);

	void onLoginFailed(String message);

	void onLogoutSuccess();

	void onLogoutFailed(String message);

	void onExitSuccess();

	void onExitFailed(String message);

	/**
	 * Unlike login, which passes only a token, a switch passes the uid and the token together.
	 */
	void onSwitchAccountSuccess(SYUserInfo userInfo);

	void onSwitchAccountFailed(String message);

	void onPaySuccess(String orderId, String cpOrderId, String extString);

	void onPayFailed(String cpOrderId, String message);

	void onPayCancel(String cpOrderId);

	void onSetRoleInfoSuccess();

	void onSetRoleInfoFailed(String message);
}
