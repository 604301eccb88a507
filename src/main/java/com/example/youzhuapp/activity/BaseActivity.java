/*
 * Base for the app's screens. Each one adds itself to MyApplication's list on create and takes
 * itself off on destroy, so MyApplication can finish every live screen at once. It also keeps one
 * loading dialog, built on first use.
 */
package com.example.youzhuapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.example.youzhuapp.MyApplication;

public class BaseActivity extends Activity {

	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getmInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.getmInstance().removeActivity(this);
		super.onDestroy();
	}

	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
