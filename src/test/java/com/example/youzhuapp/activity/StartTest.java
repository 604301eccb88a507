/*
 * Holds a startup test and helpers that the other tests import statically. web() opens WebActivity
 * on a fixed app URL. link() passes a URL through its WebViewClient as a page navigation would.
 * page() reaches Robolectric's shadow of the platform view inside the library WebView. login()
 * builds a link carrying user 7's JSON. restart() builds a fresh MyApplication over the same
 * preferences.
 */
package com.example.youzhuapp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.example.youzhuapp.MyApplication;
import com.example.youzhuapp.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static WebActivity web() {
		return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "http://www.app-host.example/")).setup().get();
	}

	static boolean link(WebActivity web, String url) {
		// Returns the client's verdict: true means the WebView itself does not load the URL.
		return web.webview.getWebViewClient().shouldOverrideUrlLoading(web.webview, url);
	}

	static ShadowWebView page(WebView view) {
		return shadowOf((android.webkit.WebView) view.getView());
	}

	static String login() throws Exception {
		return "http://a.example/?user_json=" + URLEncoder.encode("{\"UserID\":7,\"UserToken\":\"tk\",\"Face\":\"/old.jpg\"}", "UTF-8");
	}

	/** A new process: a new MyApplication over the same preferences. */
	static MyApplication restart() {
		MyApplication app = new MyApplication();
		// attach is a hidden Application method. Calling it gives the new app the real base
		// context before onCreate runs.
		ReflectionHelpers.callInstanceMethod(app, "attach",
				ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
		app.onCreate();
		return app;
	}

	@Test
	public void startShowsMyPageWhoseLinksOpenWebActivity() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment my = main.getFragmentManager().findFragmentByTag("my");
		WebView web = (WebView) my.getView();
		System.out.println("MainActivity shows " + my + " at " + page(web).getLastLoadedUrl());
		// The My fragment must load my_url, and a link followed from it must start WebActivity
		// with that link as url.
		assertEquals(main.getString(R.string.my_url), page(web).getLastLoadedUrl());
		web.getWebViewClient().shouldOverrideUrlLoading(web, "http://a.example/order");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://a.example/order", next.getStringExtra("url"));
	}
}
