/*
 * Robolectric tests of the picture upload and the QR scanner. server() starts the local face
 * server on a free port in a fresh temp folder and puts its address in the youzhu.server property.
 * The tests then drive WebActivity by hand with links, dialog clicks and activity results, and
 * poll while the upload runs.
 */
package com.example.youzhuapp.activity;

import static com.example.youzhuapp.activity.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceView;

import com.example.youzhuapp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.WebView;

import facehandle.FaceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

	private static File server() throws Exception {
		File dir = Files.createTempDirectory("face").toFile();
		HttpServer server = FaceServer.start(0, dir);
		System.setProperty("youzhu.server", "http://127.0.0.1:" + server.getAddress().getPort());
		return dir;
	}

	@Test
	public void faceIsCroppedUploadedAndStored() throws Exception {
		File dir = server();
		// MainActivity must exist so that its My page can be reloaded after the upload.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebActivity web = web();
		link(web, login());
		link(web, "youzhu://face");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, shadowOf(web).getNextStartedActivityForResult().requestCode);
		// -1 is RESULT_OK. The file URI must lead to a crop with the same path, request 2 and
		// return-data true.
		web.onActivityResult(1, -1, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
		var crop = shadowOf(web).getNextStartedActivityForResult();
		assertEquals("/sdcard/a.jpg 2 true", crop.intent.getData().getPath() + " " + crop.requestCode + " "
				+ crop.intent.getBooleanExtra("return-data", false));

		web.onActivityResult(2, -1, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		// Waits up to 100 × 100 ms, 10 s in all, for WebActivity to finish.
		for (int i = 0; i < 100 && !web.isFinishing(); i++) {
			Thread.sleep(100);
		}
		ShadowLooper.idleMainLooper();
		// UserID 7 from login() gives 7.jpg and the answer /face/7.jpg, which must reach the
		// stored user and reload My exactly once.
		assertTrue(new File(dir, "7.jpg").length() > 0);
		assertEquals("/face/7.jpg", restart().getCurUser().getFace());
		assertEquals(1, page((WebView) main.getFragmentManager().findFragmentByTag("my").getView()).getReloadInvocations());
	}

	@Test
	public void faceServerErrorIsToasted() throws Exception {
		server();
		WebActivity web = web();
		// Non-Base64 data makes the server answer HasError. Its ErrorInfo must be toasted, with no
		// broadcast sent and the screen left open.
		web.requestByHttpPost("7", "not base64!");
		ShadowLooper.idleMainLooper();
		assertEquals("头像数据无效", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertFalse(web.isFinishing());
		// Port 0 accepts no connection, so this upload fails. The loop polls up to 99 × 99 ms for
		// the loading dialog to close.
		System.setProperty("youzhu.server", "http://127.0.0.1:0");
		web.onActivityResult(2, -1, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		for (int i = 0; i < 99 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(99);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void qrScannerSkipsFramesWithoutACodeAndOpensTheCodesPage() throws Exception {
		WebActivity web = web();
		link(web, "youzhu://qrcode");
		var scan = Robolectric.buildActivity(MipcaActivityCapture.class, shadowOf(web).getNextStartedActivity()).setup().get();
		SurfaceView view = scan.findViewById(R.id.preview_view);
		// Robolectric never creates a real surface, so the registered holder callback is fired by
		// hand.
		shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceCreated(view.getHolder());
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Preview data has 1.5 bytes a pixel: one luminance byte per pixel, then chroma at quarter
		// resolution.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		shadowOf(camera).invokePreviewCallback(frame);
		assertNull(shadowOf(scan).getNextStartedActivity());
		assertFalse(scan.isFinishing() || shadowOf(camera).isReleased());

		BitMatrix code = new QRCodeWriter().encode("http://a.example/q", BarcodeFormat.QR_CODE, size.width, size.height);
		for (int i = 0; i < size.width * size.height; i++) {
			// Paints the code into the luminance plane only: dark modules 0, light ones 255. Pixel
			// i sits at column i % width, row i / width.
			frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("http://a.example/q", shadowOf(scan).getNextStartedActivity().getStringExtra("url"));
		assertTrue(scan.isFinishing() && shadowOf(camera).isReleased());
	}
}
