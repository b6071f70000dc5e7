/*
 * Outcome of HttpUtils.doPost: the response body, or an error message and code.
 */
package com.pelmetia.sdk.core.http;

/**
 * 网络请求结果，在主线程回调
 */
public interface HttpCallBack {

	void doSucess(String result);

	void doFailure(String message, int code);
}
