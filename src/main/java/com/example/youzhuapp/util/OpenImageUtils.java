/*
 * Runs the picture flow for an activity. selectPicture offers the camera or the gallery, started
 * with request 0 or 1. cropPicture takes the chosen URI and starts a square crop whose result
 * arrives under request 2, with the bitmap in the data extra. getPath turns a URI into a file
 * path.
 */
package com.example.youzhuapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class OpenImageUtils {

	private static OpenImageUtils instance;

	public static OpenImageUtils getInstance() {
		if (instance == null) {
			instance = new OpenImageUtils();
		}
		return instance;
	}

	public void selectPicture(final Activity activity) {
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "相册" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// No output URI is passed, so the camera returns its photo as a small
							// bitmap in the result.
							activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							activity.startActivityForResult(intent, 1);
						}
					}
				}).show();
	}

	public void cropPicture(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 2);
	}

	public String getPath(Context context, Uri uri) {
		// A file URI already holds the path, so no query runs. Other URIs are looked up in the
		// media store, giving null when no row comes back.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
