/*
 * Gson fills the private fields by reflection, so only getters and setFace exist. A missing key
 * leaves the field null or 0.
 */
package com.example.youzhuapp.model;

/**
 * 网页登录返回的用户（user_json），字段名与服务器一致
 */
public class UserModel {
	private int UserID;
	private String UserToken;
	private String Face;

	public int getUserID() {
		return UserID;
	}

	public String getUserToken() {
		return UserToken;
	}

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}
}
