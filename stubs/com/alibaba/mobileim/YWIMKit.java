// Stand-in for the IM SDK's kit: sign-in and sign-out set the core's state.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.login.YWLoginState;

public class YWIMKit {

	private final String appKey;
	private final YWIMCore imCore = new YWIMCore();

	YWIMKit(String appKey) {
		this.appKey = appKey;
	}

	public YWIMCore getIMCore() {
		return imCore;
	}

	/**
	 * Ignores userId and succeeds at once; the real SDK signs in asynchronously.
	 */
	public void login(String userId) {
		imCore.loginState = YWLoginState.success;
	}

	public void logout() {
		imCore.loginState = YWLoginState.idle;
	}

	public Intent getChattingActivityIntent(String userId) {
		return new Intent("com.alibaba.mobileim.CHATTING").putExtra("userId", userId).putExtra("appKey", appKey);
	}
}
