/*
 * The My page is a full-screen WebView with JavaScript on, loading my_url. Any navigation it tries
 * is opened in a new WebActivity instead. While the view exists, a receiver for fixface broadcasts
 * puts the face path from msgContent on the current user, stores that user back in MyApplication,
 * and reloads the page.
 */
package com.example.youzhuapp.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.youzhuapp.MyApplication;
import com.example.youzhuapp.R;
import com.example.youzhuapp.activity.WebActivity;
import com.example.youzhuapp.model.UserModel;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * “我的”页面：链接用 WebActivity 打开，修改头像后刷新
 */
public class MyFragment extends Fragment {

	private WebView webview;

	private BroadcastReceiver fixfaceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserModel user = MyApplication.getmInstance().getCurUser();
			user.setFace(intent.getStringExtra("msgContent"));
			MyApplication.getmInstance().setCurUser(user);
			webview.reload();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webview = new WebView(getActivity());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url));
				// Returning true stops this WebView from loading the URL itself.
				return true;
			}
		});
		webview.loadUrl(getString(R.string.my_url));
		// Registered here and unregistered in onDestroyView with this same receiver instance, so
		// the two calls must stay paired.
		getActivity().registerReceiver(fixfaceReceiver, new IntentFilter("fixface"));
		return webview;
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(fixfaceReceiver);
		super.onDestroyView();
	}
}
