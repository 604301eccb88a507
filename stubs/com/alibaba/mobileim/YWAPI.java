// Stand-in for the IM SDK (com.alibaba.mobileim, not served), as every file of this folder: the members
// the app calls, no chat server. It keeps the one kit.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

	private static YWIMKit sIMKit;

	public static void init(Application application, String appKey) {
		sIMKit = new YWIMKit(appKey);
	}

	public static Object getIMKitInstance() {
		return sIMKit;
	}
}
