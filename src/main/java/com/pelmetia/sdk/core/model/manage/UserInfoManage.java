/*
 * Shared holder of the current login token: setToken replaces it and clear sets it back to null.
 */
package com.pelmetia.sdk.core.model.manage;

/**
 * 保存当前登录用户的token
 */
public class UserInfoManage {

	private static UserInfoManage instance;

	private String token;

	public static synchronized UserInfoManage getInstance() {
		if (instance == null) {
			instance = new UserInfoManage();
		}
		return instance;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void clear() {
		token = null;
	}
}
