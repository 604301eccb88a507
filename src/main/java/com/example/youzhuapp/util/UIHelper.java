/*
 * Shows a short toast through the main looper.
 */
package com.example.youzhuapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UIHelper {

	/** 可在任意线程调用，在主线程显示 */
	public static void ToastMessage(final Context context, final String msg) {
		// The toast appears only when the main looper runs this post, after its current message.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
