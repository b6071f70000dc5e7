/*
 * Pairs a user id with a token; both are fixed at construction, since there are no setters.
 */
package com.pelmetia.sdk.core.model;

public class SYUserInfo {

	private String uid;

	private String token;

	public SYUserInfo(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
