/*
 * Reads and writes strings in one private preferences file; a missing key gives null.
 */
package com.example.youzhuapp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {

	private SharedPreferences sp;

	public ShareUtil(Context context) {
		sp = context.getSharedPreferences("youzhuapp", Context.MODE_PRIVATE);
	}

	public String getStringValues(String key) {
		return sp.getString(key, null);
	}

	public void updateSp(String key, String value) {
		// commit writes synchronously, so the value is saved before this returns.
		sp.edit().putString(key, value).commit();
	}
}
