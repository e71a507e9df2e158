/*
 * Shows one image in a cancellable dialog with a progress bar. Remote http or https addresses load
 * through ImageUtil and local paths load through the image loader. getInstance hands out a single
 * shared instance, but each createDialog call builds and shows a new AlertDialog, replacing the
 * references kept in the fields. Tapping the image closes the dialog.
 */
package com.selvirel.lrdj.view.publicfunction.imageload;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载显示较大的图片，并增加加载进度条显示
 */
public class ImageLoadingDialog {
	private static ImageLoadingDialog imageLoadingDialog = null;
	private AlertDialog alertDialog;
	private ImageView img = null;
	private ProgressBar progressBar;

	public static ImageLoadingDialog getInstance() {
		if (imageLoadingDialog == null) {
			synchronized (ImageLoadingDialog.class) {
				if (imageLoadingDialog == null) {
					imageLoadingDialog = new ImageLoadingDialog();
				}
			}
		}
		return imageLoadingDialog;
	}

	/**
	 * 创建dialog
	 * @param context
	 * @param filePath
	 */
	public void createDialog(Context context, String filePath) {
		alertDialog = new AlertDialog.Builder(context).create();
		// show comes before setContentView on the window because AlertDialog installs its own
		// content when shown, which would replace a layout set earlier.
		alertDialog.show();
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_imageloading);
		img = (ImageView) window.findViewById(R.id.img);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();

			}
		});
		progressBar=(ProgressBar) window.findViewById(R.id.progressBar);
		if(filePath.startsWith("http://") || filePath.startsWith("https://")){
			ImageUtil.Display(img, filePath, R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// Failure and completion both reveal the image view and hide the progress bar,
					// so a failed load leaves the transparent placeholder rather than a spinner.
					img.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					img.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}else{
			img.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("file://" + filePath,img);
		}
	}
}
