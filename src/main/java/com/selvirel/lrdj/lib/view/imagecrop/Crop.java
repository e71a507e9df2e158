/*
 * Decodes the source, crops a centred square when asked, caps the long side at MAX_SIZE, rotates
 * by the EXIF orientation and writes the result to the destination. All of this runs synchronously
 * on the calling thread inside start. The outcome, success or any Throwable, is packed into an
 * Intent and delivered to the activity's onActivityResult on a later main-loop turn through
 * deliverResult. Callers read that Intent with getOutput and getError.
 */
package com.selvirel.lrdj.lib.view.imagecrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 图片裁剪：Crop.of(源图, 目标文件).asSquare().start(activity)。
 * 在应用内完成（不依赖系统裁剪，系统裁剪写不进应用自己的缓存目录）：按 EXIF 摆正，asSquare 时取居中的正方形，
 * 长边不超过 800 像素，存到目标 Uri（.png 结尾存 PNG，否则 JPEG）。
 * 完成后以请求码 6709（REQUEST_CROP）回到 activity 的 onActivityResult：
 * 成功为 RESULT_OK，Crop.getOutput(data) 为目标 Uri；失败为 404（RESULT_ERROR），Crop.getError(data) 为原因。
 */
public class Crop {

	public static final int REQUEST_CROP = 6709;
	public static final int RESULT_ERROR = 404;

	private static final String EXTRA_ERROR = "error";
	/** 输出图片长边的上限（像素） */
	private static final int MAX_SIZE = 800;

	private final Uri source;
	private final Uri destination;
	private boolean square = false;

	private Crop(Uri source, Uri destination) {
		this.source = source;
		this.destination = destination;
	}

	/** source 源图，destination 裁好的图存到哪里（file:// 或 content://） */
	public static Crop of(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	/** 裁成正方形 */
	public Crop asSquare() {
		square = true;
		return this;
	}

	/** 裁剪并把结果交回 activity.onActivityResult(REQUEST_CROP, ...)（在主线程稍后送达） */
	public void start(final Activity activity) {
		final Intent data = new Intent();
		int resultCode;
		try {
			// Catching Throwable here also turns OutOfMemoryError from decoding into an error
			// result.
			crop(activity.getContentResolver());
			data.putExtra(MediaStore.EXTRA_OUTPUT, destination);
			resultCode = Activity.RESULT_OK;
		} catch (Throwable e) {
			data.putExtra(EXTRA_ERROR, e);
			resultCode = RESULT_ERROR;
		}
		final int code = resultCode;
		// 放到下一轮消息里送，避免在调用方的 onActivityResult 里重入
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A finishing activity gets no result at all.
				if (!activity.isFinishing()) {
					deliverResult(activity, REQUEST_CROP, code, data);
				}
			}
		});
	}

	/** 裁好的图片 Uri（成功时） */
	public static Uri getOutput(Intent result) {
		return result == null ? null : (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	/** 失败原因（结果码为 404 时） */
	public static Throwable getError(Intent result) {
		Throwable error = result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
		// A missing error extra still yields an IOException, so callers never get null.
		return error != null ? error : new IOException("裁剪图片失败");
	}

	private void crop(ContentResolver resolver) throws IOException {
		if (source == null || destination == null) {
			throw new IOException("没有图片");
		}
		// 先读尺寸，按输出上限算采样率
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Each decode call opens a new stream, so the image is read twice: once here for its
		// bounds and again for its pixels.
		decode(resolver, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IOException("无法读取图片");
		}
		int cropW = square ? Math.min(bounds.outWidth, bounds.outHeight) : bounds.outWidth;
		int cropH = square ? cropW : bounds.outHeight;
		int sample = 1;
		// Halve until the next halving would fall below MAX_SIZE. Example: a 3000x4000 square crop
		// gives cropW = cropH = 3000; 3000/2 = 1500 ≥ 800 makes sample 2, then 3000/4 = 750 stops,
		// so the decoded image is about 1500x2000.
		while (Math.max(cropW, cropH) / (sample * 2) >= MAX_SIZE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = decode(resolver, options);
		if (bitmap == null) {
			throw new IOException("无法读取图片");
		}

		// 居中取块，缩到上限以内，按拍照方向摆正
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.min(w, h);
		int x = square ? (w - side) / 2 : 0;
		int y = square ? (h - side) / 2 : 0;
		int cw = square ? side : w;
		int ch = square ? side : h;
		Matrix matrix = new Matrix();
		// Continuing the example: side 1500 at y = 250 and scale = 800/1500 ≈ 0.53 give an 800x800
		// output.
		float scale = Math.min(1f, MAX_SIZE / (float) Math.max(cw, ch));
		matrix.postScale(scale, scale);
		int rotation = exifRotation();
		if (rotation != 0) {
			// The rotation applies after scaling; for 90 or 270 the output's width and height
			// swap.
			matrix.postRotate(rotation);
		}
		// When no scale or rotation is needed, createBitmap can return the source bitmap itself,
		// which is why the finally block compares before recycling.
		Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, cw, ch, matrix, true);

		String path = destination.getPath();
		// Only the destination path's extension picks the format, so a content Uri not ending in
		// .png is saved as JPEG; quality 90 affects JPEG only.
		boolean png = path != null && path.toLowerCase().endsWith(".png");
		OutputStream out;
		if (isFile(destination)) {
			File parent = new File(path).getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(path);
		} else {
			out = resolver.openOutputStream(destination);
		}
		if (out == null) {
			throw new IOException("无法保存图片");
		}
		try {
			if (!cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("无法保存图片");
			}
		} finally {
			// The stream and both bitmaps are released even when compress fails.
			out.close();
			if (cropped != bitmap) {
				cropped.recycle();
			}
			bitmap.recycle();
		}
	}

	private Bitmap decode(ContentResolver resolver, BitmapFactory.Options options) throws IOException {
		InputStream in = isFile(source) ? new FileInputStream(source.getPath()) : resolver.openInputStream(source);
		if (in == null) {
			throw new IOException("无法读取图片");
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private static boolean isFile(Uri uri) {
		return "file".equals(uri.getScheme()) && uri.getPath() != null;
	}

	/** 本地文件照片的 EXIF 方向，转成要顺时针转的角度 */
	private int exifRotation() {
		// EXIF is read only from local files, so images from content Uris are never rotated.
		if (!isFile(source)) {
			return 0;
		}
		try {
			ExifInterface exif = new ExifInterface(source.getPath());
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 把结果交给 activity.onActivityResult，与别的页面返回结果时一样（嵌在 TabActivity 里的页面，
	 * 其 ActivityGroup 也是这样直接调用子页面的 onActivityResult）。
	 */
	public static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
		try {
			// onActivityResult is protected, so it is looked up by reflection and made accessible;
			// invoke still dispatches to the activity's own override.
			Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			method.setAccessible(true);
			method.invoke(activity, requestCode, resultCode, data);
		} catch (InvocationTargetException e) {
			// 页面自己的 onActivityResult 抛出的异常照常抛出
			Throwable cause = e.getCause();
			// Exceptions from the page's own code are unwrapped and rethrown; only reflection
			// failures fall through to the log below.
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (Exception e) {
			Log.e("Crop", "交回裁剪结果失败", e);
		}
	}
}
