/*
 * Receives the outcome of each channel operation, one method per operation. login and
 * switchAccount take any object with a code, and pay takes a resource id plus string arguments.
 */
package com.pelmetia.sdk.open;

/**
 * 第三方结果回调
 */
public interface ICallBack {

	void initSdk(String message, int code);

	void login(Object param, int code);

	void logout(String message, int code);

	void exit(String message, int code);

	void switchAccount(Object param, int code);

	void pay(int resId, String... args);

	void submitRoleInfo(String message, int code);

	void showFloatWindow(String message, int code);
}
