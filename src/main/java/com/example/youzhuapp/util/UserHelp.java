/*
 * Saves the session token under TOKEN in the app-wide preferences.
 */
package com.example.youzhuapp.util;

import com.example.youzhuapp.MyApplication;

public class UserHelp {

	public static final String TOKEN = "TOKEN";

	public static void setToken(String token) {
		new ShareUtil(MyApplication.getmInstance()).updateSp(TOKEN, token);
	}
}
