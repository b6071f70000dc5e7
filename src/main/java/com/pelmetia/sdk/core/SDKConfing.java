/*
 * Holds the login server URL, read once from the login_url property.
 */
package com.pelmetia.sdk.core;

/**
 * 服务器地址
 */
public class SDKConfing {

	public static final String LOGIN = ConfigInfo.getInstance().getConfigInfo().getProperty("login_url");
}
