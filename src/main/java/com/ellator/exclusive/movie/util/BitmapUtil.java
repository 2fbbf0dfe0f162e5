/*
 * Decodes image files scaled down by a power-of-two sample size, and re-encodes them as JPEG
 * within a size limit. transImage relies on getBitmap for the coarse reduction, then scales
 * exactly and compresses.
 */
package com.ellator.exclusive.movie.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片解码与压缩
 */
public class BitmapUtil {

	/**
	 * 按要求的宽高缩小采样解码，文件不存在或解码失败返回null
	 */
	public static Bitmap getBitmap(String path, int reqWidth, int reqHeight) {
		// A missing path or a path that is not a regular file returns null before any decoding.
		if (StringUtil.isEmpty(path) || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// In bounds-only mode, decodeFile allocates no pixels and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(path, options);
		// For example, 4000×3000 requested at 1000×750: 2 gives 2000×1500, and 4 gives 1000×750,
		// still large enough; 8 would give 500, so the result is 4.
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		// Returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 将srcPath的图片缩小到width×height以内，按quality压缩成JPEG写到dstPath，原图保留
	 */
	public static boolean transImage(String srcPath, String dstPath, int width, int height, int quality) {
		FileOutputStream out = null;
		try {
			Bitmap bitmap = getBitmap(srcPath, width, height);
			if (bitmap == null) {
				return false;
			}
			// Capped at 1, so images are never enlarged. For example, a sampled 1000×750 fitted
			// into 800×800 gives min(0.8, 1.067) = 0.8, so 800×600.
			float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
			if (scale < 1f) {
				// The Math.max(1, …) calls keep a very thin image from being scaled to a zero
				// width or height.
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
						Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			}
			out = new FileOutputStream(dstPath);
			// compress returns false on failure; the stream is closed in finally on every path.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 最大的2的幂，使采样后的宽高仍不小于要求的宽高 */
	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		// A requested width or height of 0 or less keeps sample 1, meaning full size. Halving
		// continues only while both sampled sides stay at or above the requested ones.
		while (reqWidth > 0 && reqHeight > 0 && width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
