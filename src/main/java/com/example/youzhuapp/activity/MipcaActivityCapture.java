/*
 * Reads QR codes from camera preview frames. Once the preview surface exists, the first
 * back-facing camera sends each frame to onPreviewFrame, which decodes only its luminance. The
 * first text that decodes releases the camera, is passed to WebActivity as url, and finishes this
 * screen. The camera is also released when the surface is destroyed.
 */
package com.example.youzhuapp.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.youzhuapp.R;
import com.example.youzhuapp.util.UIHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码，扫到后用 WebActivity 打开其内容
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			UIHelper.ToastMessage(this, "无法打开相机");
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Reads only the first width × height bytes, the Y plane of the preview data. The crop
		// covers the whole frame, with no horizontal mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			releaseCamera();
			startActivity(new Intent(this, WebActivity.class).putExtra("url", text));
			finish();
		} catch (ReaderException e) {
			// 这一帧没有二维码，继续扫描
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// Clearing the callback first stops any more frames arriving. Nulling the field turns
			// a second call into a no-op, as when surfaceDestroyed follows a successful scan.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}
}
