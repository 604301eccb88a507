/*
 * Holds the single IM kit. initSDK_Sample must run first: until then mIMKit is null, so getIMKit
 * returns null and login_Sample and loginOut_Sample throw.
 */
package com.taobao.openimui.sample;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;

/**
 * IM 初始化、登录和退出
 */
public class LoginSampleHelper {

	private static final String APP_KEY = "YOUR_IM_APP_KEY";

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static LoginSampleHelper sInstance = new LoginSampleHelper();

	private YWIMKit mIMKit;

	public static LoginSampleHelper getInstance() {
		return sInstance;
	}

	public void initSDK_Sample(Application application) {
		YWAPI.init(application, APP_KEY);
		mIMKit = (YWIMKit) YWAPI.getIMKitInstance();
		UserProfileSampleHelper.initProfileCallback();
	}

	public YWIMKit getIMKit() {
		return mIMKit;
	}

	public void login_Sample(String userId) {
		mIMKit.login(userId);
	}

	public void loginOut_Sample() {
		mIMKit.logout();
	}
}
