/*
 * Shrinks a bitmap by re-encoding it as JPEG at falling quality, then decoding the result.
 */
package com.example.youzhuapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class FileUtil {

	/** JPEG 压缩到 100KB 左右 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Sizes count in whole kilobytes, so 103,423 bytes counts as 100 and stops the loop.
		// Quality steps 100, 90 … 10, so there are at most ten encodings.
		while (baos.size() / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
	}
}
