/*
 * Stand-in for the channel's wsdk, a sign-in and billing service that is not rebuilt here. It signs
 * in the account named with setAccount (the player typing it), answers init and exit with success,
 * and answers every payment unpaid unless a test's own call to setNextPayResult says otherwise.
 * Lifecycle calls do nothing.
 */
package com.sum.wsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.util.UUID;

public class WsdkManger {

	public static final int PAY_FAILED = 0, PAY_SUCCESS = 1, PAY_CANCEL = 2;

	public interface InitLinstener {
		void onSuccess();

		void onFailed();
	}

	public interface LoginLinstener {
		void onSuccess(UserInfo userInfo);

		void onFailed(String message);
	}

	public interface LoginOutLinstener {
		void onSuccess();

		void onFailed();
	}

	public interface SwitchUserLinstener {
		void onSuccess(UserInfo userInfo);

		void onFailed();
	}

	public interface ExitLinstener {
		void onSuccess();

		void onFailed();
	}

	public interface PayLinstener {
		void onSuccess(String cpOderID);

		void onCancel(String cpOderID);

		void onFailed(String cpOderID);
	}

	private static WsdkManger instance;

	private InitLinstener initLinstener;

	private LoginLinstener loginLinstener;

	private LoginOutLinstener loginOutLinstener;

	private SwitchUserLinstener switchUserLinstener;

	private ExitLinstener exitLinstener;

	private PayLinstener payLinstener;

	private String account;

	private UserInfo user;

	private int nextPayResult = PAY_FAILED;

	private RoleInfo roleInfo;

	public static synchronized WsdkManger getInstance(Context context) {
		if (instance == null) {
			instance = new WsdkManger();
		}
		return instance;
	}

	/** The account the player types into the sign-in form; null leaves the form empty. */
	public void setAccount(String account) {
		this.account = account;
	}

	/** Only a test sets this: the answer to the next payment, which is unpaid otherwise. */
	public void setNextPayResult(int result) {
		nextPayResult = result;
	}

	public RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public void setInitLinstener(InitLinstener listener) {
		initLinstener = listener;
	}

	public void setLoginLinstener(LoginLinstener listener) {
		loginLinstener = listener;
	}

	public void setLoginOutLinstener(LoginOutLinstener listener) {
		loginOutLinstener = listener;
	}

	public void setSwitchUserLinstener(SwitchUserLinstener listener) {
		switchUserLinstener = listener;
	}

	public void setExitLinstener(ExitLinstener listener) {
		exitLinstener = listener;
	}

	public void setPayLinstener(PayLinstener listener) {
		payLinstener = listener;
	}

	public void init(Activity activity) {
		initLinstener.onSuccess();
	}

	public void login(Activity activity) {
		if (account == null || account.isEmpty()) {
			loginLinstener.onFailed("no account");
			return;
		}
		user = signIn();
		loginLinstener.onSuccess(user);
	}

	public void LoginOut(Activity activity) {
		if (user != null && account != null && !account.equals(user.getUsername())) {
			user = signIn();
			switchUserLinstener.onSuccess(user);
		} else {
			user = null;
			loginOutLinstener.onSuccess();
		}
	}

	private UserInfo signIn() {
		return new UserInfo(account, UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis() / 1000));
	}

	public void showExitDialod(Activity activity) {
		exitLinstener.onSuccess();
	}

	public void pay(Activity activity, PayInfor payInfor) {
		int result = nextPayResult;
		nextPayResult = PAY_FAILED;
		if (result == PAY_SUCCESS) {
			payLinstener.onSuccess(payInfor.getCpOrderID());
		} else if (result == PAY_CANCEL) {
			payLinstener.onCancel(payInfor.getCpOrderID());
		} else {
			payLinstener.onFailed(payInfor.getCpOrderID());
		}
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public void onCreate(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
