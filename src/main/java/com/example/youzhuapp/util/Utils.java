/*
 * Opens the IM chat with the fixed service account. With no current user it toasts and stops.
 * Otherwise it signs the IM in with the user's numeric ID, unless already signed in, then starts
 * the chat.
 */
package com.example.youzhuapp.util;

import android.app.Activity;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.example.youzhuapp.MyApplication;
import com.example.youzhuapp.model.UserModel;
import com.taobao.openimui.sample.LoginSampleHelper;

public class Utils {

	/** 打开与客服“有助o2o平台”的聊天，未登录 IM 时先用当前用户登录 */
	public static void CallIM(Activity activity) {
		UserModel user = MyApplication.getmInstance().getCurUser();
		if (user == null) {
			UIHelper.ToastMessage(activity, "请先登录");
			return;
		}
		YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
		if (imKit.getIMCore().getLoginState() != YWLoginState.success) {
			LoginSampleHelper.getInstance().login_Sample(user.getUserID() + "");
		}
		activity.startActivity(imKit.getChattingActivityIntent("有助o2o平台"));
	}
}
