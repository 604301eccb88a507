/*
 * Robolectric tests of WebActivity, driven through its WebViewClient. They cover load errors and
 * retry, the back key, the demo JavaScript interface, web login, MyApplication's screen list, the
 * share popup, tel, close and in-place links, and the IM sign-in and profiles. Main-thread posts
 * run with idleMainLooper before toasts are read.
 */
package com.example.youzhuapp.activity;

import static com.example.youzhuapp.activity.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.login.YWLoginState;
import com.example.youzhuapp.MyApplication;
import com.example.youzhuapp.R;
import com.example.youzhuapp.alert.ShapePopuWindow;
import com.example.youzhuapp.util.ShareUtil;
import com.example.youzhuapp.util.UserHelp;
import com.taobao.openimui.sample.LoginSampleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void pageShowsErrorRetriesGoesBackAndAnswersJs() {
		WebActivity web = web();
		ShadowWebView page = page(web.webview);
		View noview = web.findViewById(R.id.noview);
		assertTrue("http://www.app-host.example/".equals(page.getLastLoadedUrl()) && ShadowDialog.getLatestDialog().isShowing());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. The error view must show; clicking it reloads
		// once, and onPageFinished hides it along with the loading dialog.
		web.webview.getWebViewClient().onReceivedError(web.webview, -2, "", "");
		assertTrue(noview.isShown());
		noview.performClick();
		web.webview.getWebViewClient().onPageFinished(web.webview, "");
		assertEquals(1, page.getReloadInvocations());
		assertFalse(noview.isShown() || ShadowDialog.getLatestDialog().isShowing());
		((WebActivity.DemoJavaScriptInterface) page.getJavascriptInterface("demo")).Fixface();
		ShadowLooper.idleMainLooper();
		assertEquals("Ok", ShadowToast.getTextOfLatestToast());

		page.setCanGoBack(true);
		// With history, back goes back within the page; without history, a full key press finishes
		// the screen.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, page.getGoBackInvocations());
		page.setCanGoBack(false);
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
	}

	@Test
	public void webLoginStoresTheSessionAndReturnsToMy() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Object my = main.getFragmentManager().findFragmentByTag("my");
		WebActivity web = web();
		// %7Bnot decodes to the malformed JSON {not. Neither that link nor a login link on its own
		// may mark the user logged in.
		link(web, "http://a.example/?user_json=%7Bnot");
		link(web, login());
		assertFalse(MyApplication.getIsLogin());
		// Adding the my link completes the login. The screen finishes, MainActivity shows a new My
		// fragment, and a broadcast with isall true goes out.
		link(web = web(), login() + "&youzhu://my");
		assertTrue(web.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper();
		assertNotSame(my, main.getFragmentManager().findFragmentByTag("my"));
		var sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertTrue(sent.getAction().equals("BOARDCAST_INTENTFILTER_SEND_MESSAGE") && sent.getBooleanExtra("isall", false));
		// A new MyApplication must read back the login state, user 7 with face /old.jpg, and token
		// tk from preferences.
		var app = restart();
		assertTrue(MyApplication.getIsLogin());
		assertEquals("7 /old.jpg tk", app.getCurUser().getUserID() + " " + app.getCurUser().getFace() + " "
				+ new ShareUtil(app).getStringValues(UserHelp.TOKEN));
	}

	@Test
	public void screensJoinTheStackUntilDestroyedAndClearFinishesThem() {
		// A WebActivity with no url extra is built and then destroyed, to check that it leaves the
		// static list.
		var gone = Robolectric.buildActivity(WebActivity.class, new Intent()).setup();
		WebActivity web = web();
		gone.destroy();
		List<?> list = ReflectionHelpers.getStaticField(MyApplication.class, "list");
		assertTrue(list.contains(web) && !list.contains(gone.get()));
		MyApplication.getmInstance().clearActivity();
		assertTrue(web.isFinishing());
	}

	@Test
	public void sharePopupSharesTheLinkAndCloses() throws Exception {
		WebActivity web = web();
		// Non-JSON share data must not create the popup.
		link(web, "youzhu://share?data=nojson");
		assertNull(ReflectionHelpers.getField(web, "shapePopuWindow"));
		link(web, "youzhu://share?data=" + URLEncoder.encode(
				"{\"link\":\"http://l.example/\",\"title\":\"T\",\"desc\":\"D\",\"imgUrl\":\"i\"}", "UTF-8"));
		ShapePopuWindow popup = ReflectionHelpers.getField(web, "shapePopuWindow");
		assertTrue(popup.isShowing());
		assertEquals("T", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
		popup.getContentView().findViewById(R.id.share).performClick();
		// The started intent is the chooser; the send intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://l.example/"));
		popup.getContentView().findViewById(R.id.cancel).performClick();
		assertFalse(popup.isShowing());
		popup.showAtLocation(web.webview, 0, 0, 0);
		web.finish();
		assertFalse(popup.isShowing());
	}

	@Test
	public void linksCallCloseOrLoadInPlace() {
		WebActivity web = web();
		// A tel link opens the dialer with the same URI. An ordinary link loads in the same
		// WebView.
		link(web, "tel:10086");
		assertTrue(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")).filterEquals(shadowOf(web).getNextStartedActivity()));
		link(web, "http://a.example/c");
		assertEquals("http://a.example/c", page(web.webview).getLastLoadedUrl());
		assertFalse(web.isFinishing());
		for (String close : new String[] { "youzhu://massage", "youzhu://service", "youzhu://my" }) {
			WebActivity closing = web();
			link(closing, close);
			assertTrue(close, closing.isFinishing());
		}
	}

	private static com.alibaba.mobileim.YWIMCore im() {
		return LoginSampleHelper.getInstance().getIMKit().getIMCore();
	}

	@Test
	public void kefuSignsTheUserInToTheImAndANewWebLoginSignsOut() throws Exception {
		WebActivity web = web();
		// With no current user, kefu toasts and starts nothing. After login() it signs the IM in
		// and opens a chat with the service account as userId.
		link(web, "youzhu://kefu");
		ShadowLooper.idleMainLooper();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(web).getNextStartedActivity());
		link(web, login());
		link(web, "youzhu://kefu");
		assertEquals(YWLoginState.success, im().getLoginState());
		assertEquals("有助o2o平台", shadowOf(web).getNextStartedActivity().getStringExtra("userId"));
		// A later web login in a fresh screen signs the IM out.
		link(web(), login());
		assertEquals(YWLoginState.idle, im().getLoginState());
	}

	@Test
	public void imProfilesGiveTheIconOrTheUsersFace() throws Exception {
		var contacts = im().getContactManager();
		// Before any login, the profile callback gives null for an ordinary user and for a null
		// ID. The service account has a fixed icon.
		assertNull(contacts.getContactProfileInfo("8", null));
		assertNull(contacts.getContactProfileInfo(null, null));
		assertEquals("http://7s1so8.com2.z0.glb.qiniucdn.com/icon_youzhu.png",
				contacts.getContactProfileInfo("有助o2o平台", null).getAvatarPath());
		link(web(), login());
		var other = contacts.getContactProfileInfo("8", null);
		// After login, other users show under the service account's name. Their avatar is the app
		// host joined with the user's face path, /old.jpg.
		assertEquals("有助o2o平台 http://www.app-host.example/old.jpg", other.getShowName() + " " + other.getAvatarPath());
	}
}
