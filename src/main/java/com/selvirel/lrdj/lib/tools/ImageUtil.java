/*
 * Wraps the Universal Image Loader singleton to show an image URI in an ImageView with shared
 * options: a stub image while loading, a fallback image for empty URIs and failures, disc caching
 * always on, memory caching chosen by the caller, integer downsampling and RGB_565 bitmaps. The
 * two display methods differ only in the displayer, plain or rounded corners. ImageLoader must be
 * initialized elsewhere before either is called.
 */
package com.selvirel.lrdj.lib.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageUtil {

	/**
	 * Integer tags for image slots; no method in this class reads them.
	 */
	public final static int NODEFAULT = 0; // 默认设置
	public final static int BANNER = 1;// banner
	public final static int TESE = 2;// 特色
	public final static int ICON = 3;// 图标
	public final static int TEMPLATE_LEFT = 4;// 模板左栏
	public final static int TEMPLATE_RIGHT = 5;// 模板右栏
	public final static int STARTPAGE = 6;// 启动页
	public final static int ROUNDED = 7;
	public final static int LOCK = 8;
	public final static int ROUNDED_ = 9;
	public final static int CUSTOM = 10;// 自定义
	public final static int SETTING = 11;// 设置

	public static void Display(ImageView iv, String uri, int Id,
			int defaultId, boolean flag,ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, iv,
				settingOptions(Id, defaultId, flag),listener);
	}

	public static void Display_Rounded_(ImageView iv, String uri, int Id,
			int defaultId, int rounded, boolean flag,ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, iv,
				settingOptions_display(Id, defaultId, rounded, flag),listener);
	}

	/**
	 * RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha; IN_SAMPLE_INT
	 * decodes at a size reduced by an integer factor.
	 */
	private static DisplayImageOptions settingOptions(int Id, int defaultId,
			boolean flag) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(Id)
				.showImageForEmptyUri(defaultId)
				.showImageOnFail(defaultId).cacheInMemory(flag)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		return options;
	}
	private static DisplayImageOptions settingOptions_display(int Id, int defaultId,int i,
			boolean flag) {

		// The extra int is passed to RoundedBitmapDisplayer as the corner radius in pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(Id)
				.showImageForEmptyUri(defaultId)
				.showImageOnFail(defaultId).cacheInMemory(flag)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(i)).build();
		return options;
	}
	/**
	 * Clears only the memory cache, so disc-cached files remain; System.gc is only a hint to
	 * reclaim the released bitmaps.
	 */
	public static void clearImageCache() {
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

}
