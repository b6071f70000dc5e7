/*
 * Plain holder for a channel login: username, token, login time and app id, all strings with
 * getters and setters and no checks.
 */
package com.pelmetia.sdk.qudao;

/**
 * 渠道登录信息，交给服务器验证
 */
public class LoginInfo {

	private String username;

	private String token;

	/**
	 * Text, so no unit or format is enforced here.
	 */
	private String logintime;

	private String appid;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
}
