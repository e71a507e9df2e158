/*
 * Shows a bottom action sheet with delete, share and cancel buttons for one image. Each show call
 * stores the activity, callback and image. It then starts an asynchronous load that copies the
 * image into the device image store to get a shareable content URI, and builds a new popup. Delete
 * reports the file id and stored index through IOperationImg, and share hands over the URI once it
 * exists. A single instance serves every call, so each show overwrites the image and callback of
 * the one before.
 */
package com.selvirel.lrdj.view.publicfunction.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.view.publicfunction.imageload.beans.ImageInfoBean;
import com.selvirel.lrdj08.teacher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImgLongClickPopupWindow {
	private static ImgLongClickPopupWindow imgLongClickPopupWindow = null;
	private Activity activity;
	private PopupWindow popupWindow;
	private IOperationImg iOperationImg;
	/**
	 * Gallery index passed back in onPicDelete; only the four-argument show sets it.
	 */
	private int postion;
	private ImageInfoBean myPhotoItemBean;
	private Uri uri;

	public static ImgLongClickPopupWindow getInstance() {
		if (imgLongClickPopupWindow == null) {
			synchronized (ImgLongClickPopupWindow.class) {
				if (imgLongClickPopupWindow == null) {
					imgLongClickPopupWindow = new ImgLongClickPopupWindow();
				}
			}
		}
		return imgLongClickPopupWindow;
	}
	public void show(Activity activity,IOperationImg iDeleteImg,
			ImageInfoBean myPhotoItemBean){
		this.activity=activity;
		this.iOperationImg=iDeleteImg;
		this.myPhotoItemBean=myPhotoItemBean;
		// getFile only starts the load; show builds the sheet at once without waiting for it.
		getFile();
		show();
	}

	public void show(Activity activity,IOperationImg iDeleteImg,
			ImageInfoBean myPhotoItemBean, int postion){
		this.activity=activity;
		this.iOperationImg=iDeleteImg;
		this.myPhotoItemBean=myPhotoItemBean;
		this.postion=postion;
		getFile();
		show();
	}
	
	/**
	 * 获取图片文件
	 */
	private void getFile(){
		// The load is asynchronous, so uri stays null until the load for this image
		// completes; the share handler checks it for null.
		uri = null;
		final ImageInfoBean bean = myPhotoItemBean;
		ImageLoader.getInstance().loadImage(bean.getFilePath(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// A later show may have replaced the image while this load ran; results for an
				// older image are dropped so they cannot set its URI.
				if (bean != myPhotoItemBean) {
					return;
				}
				try{
					// insertImage writes the bitmap into the shared MediaStore images and returns
					// a URI string; if that fails, the catch leaves uri null and sharing shows the
					// retry toast.
					uri =Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), loadedImage, null, null)); 
				}catch(Exception e){
					uri=null;
					e.printStackTrace();
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	private void show(){
		// A new PopupWindow is made on every call; the previous one is not reused.
		popupWindow=new PopupWindow(activity);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.img_long_click_popupwindow, null);
		popupWindow.setContentView(conentView);
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		View parent = new View(activity);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		Button deletePic = (Button) conentView.findViewById(R.id.deletePic);
		Button sharePic = (Button) conentView.findViewById(R.id.sharePic);
		Button chanel = (Button) conentView.findViewById(R.id.chanel);
		
		// Origin "2" hides delete and origin "3" hides share; any other or null origin keeps both
		// buttons.
		if (myPhotoItemBean.getFrom()!=null&&myPhotoItemBean.getFrom().equals("2")) {
			deletePic.setVisibility(View.GONE);
		}else if (myPhotoItemBean.getFrom()!=null&&myPhotoItemBean.getFrom().equals("3")) {
			sharePic.setVisibility(View.GONE);
		}
		deletePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (iOperationImg != null) {
					// The sheet is dismissed before the callback, and when no callback was given,
					// dismissing is all that happens.
					iOperationImg.onPicDelete(myPhotoItemBean.getFileId(),postion);;
				}
			}
		});
		
		sharePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if (iOperationImg != null) {
					MyLog.writeSystemLog("uri:"+uri);
					// Tapping share before the load has finished, or after it failed, shows a
					// toast instead of calling onPicShare.
					if (uri != null) {
						
						iOperationImg.onPicShare(uri);;
					}else{
						ModuleInterface.getInstance().showToast(activity, "暂未获取到图片信息,请稍后再试", 0);
					}
				}
			}
		});
		chanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
}
