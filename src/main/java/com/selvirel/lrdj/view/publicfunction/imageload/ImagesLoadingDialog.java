/*
 * Shows a list of images in a full-screen popup with a swipeable gallery, an index counter and a
 * collect button, and sends user actions back through ICollectionListener and IOperationImg. Each
 * createDialog overload stores its arguments in fields and calls showDialog, which closes any
 * popup still open, builds a new one and wires the gallery listeners. When the caller's collect or
 * delete work finishes, it calls collectionSuccess or updateGallery to adjust the shared list and
 * the current views.
 */
package com.selvirel.lrdj.view.publicfunction.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.view.MyGallery;
import com.selvirel.lrdj.view.publicfunction.imageload.beans.ImageInfoBean;
import com.selvirel.lrdj08.teacher.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 有左右滑动及收藏功能的查看图片
 */
public class ImagesLoadingDialog {
	private Activity activity;
	private PopupWindow popupWindow;
	private List<ImageInfoBean> list;
	private MyGallery gallery;
	private int selection;
	private GalleryAdapter adapter;
	private IOperationImg iOperationImg;
	private ICollectionListener collectionListener;
	private static ImagesLoadingDialog imagesLoadingDialog = null;

	private boolean isDeleteEnable;
	/**
	 * Caller-supplied value passed back unchanged in onPicCollection; it is separate from the
	 * gallery index.
	 */
	private int position;
	private TextView totalCount;
	private ImageView collectionBtn;
	/**
	 * Gallery index recorded when the collect button is tapped, so collectionSuccess updates that
	 * same image even if the user has swiped since.
	 */
	private int collectionSelection;

	public static ImagesLoadingDialog getInstance() {
		if (imagesLoadingDialog == null) {
			synchronized (ImagesLoadingDialog.class) {
				if (imagesLoadingDialog == null) {
					imagesLoadingDialog = new ImagesLoadingDialog();
				}
			}
		}
		return imagesLoadingDialog;
	}

	/**
	 * 可收藏，不可删除
	 * @param activity
	 * @param list
	 * @param position
	 * @param selection
	 * @param iDeleteImg
	 * @param collectionListener
	 */
	public void createDialog(Activity activity, List<ImageInfoBean> list,int position,int selection,IOperationImg iDeleteImg,ICollectionListener collectionListener) {
		this.activity=activity;
		this.list=list;
		this.selection=selection;
		this.position=position;
		this.iOperationImg = iDeleteImg;
		this.collectionListener=collectionListener;
		// This overload turns deletion off, so long presses never open the delete and share popup.
		isDeleteEnable=false;
		showDialog();
	}

	/**
	 * 
	 * @param activity
	 * @param list
	 * @param selection
	 * @param iDeleteImg
	 * @param isDeleteEnable
	 */
	public void createDialog(Activity activity, List<ImageInfoBean> list,int selection,IOperationImg iDeleteImg,boolean isDeleteEnable) {
		this.activity=activity;
		this.list=list;
		this.selection=selection;
		this.iOperationImg = iDeleteImg;
		this.isDeleteEnable=isDeleteEnable;
		showDialog(); 
	}

	/**
	 * 收藏成功后设置数据
	 */
	public void collectionSuccess(){
		// Clearing the flag keeps the button hidden when that image is selected again, and
		// notifyDataSetChanged redraws the gallery.
		list.get(collectionSelection).setIsShowConnection(false);
		adapter.notifyDataSetChanged();
		collectionBtn.setVisibility(View.GONE);
	}

	public void dismiss(){
		// A popup is dismissed only when it is showing in a live activity; otherwise the reference
		// is just dropped so showDialog starts fresh.
		if(activity!=null&&!activity.isFinishing()&&popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}else{
			popupWindow=null;
		}
	}



	/**
	 * 更新gallery
	 * @param postion
	 */
	public void updateGallery(int postion){
		if (adapter!=null){
			// adapter.list is the same List object the dialog and the caller hold, so the removal
			// shows up in all of them.
			adapter.delete(postion);
			adapter.notifyDataSetChanged();
			// The counter shows the given index over the new size; for example, removing index 2
			// from 5 images shows 3/4.
			totalCount.setText((postion + 1) + "/" + adapter.list.size());
		}
	}

	private void showDialog(){
		// Any earlier popup is closed first so repeated calls don't stack viewers.
		dismiss();
		popupWindow=new PopupWindow(activity);
		popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.dialog_imagesloading, null);
		popupWindow.setContentView(conentView);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		View parent = new View(activity);
		popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
		totalCount=(TextView) conentView.findViewById(R.id.totalCount);
		collectionBtn=(ImageView)conentView.findViewById(R.id.collectionBtn);
		collectionBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(collectionListener!=null){
					collectionSelection=gallery.getSelectedItemPosition();
					// Sends the file id, the caller's position and the current gallery index; the
					// button is hidden only later, by collectionSuccess.
					collectionListener.onPicCollection(list.get(collectionSelection).getFileId(),position,collectionSelection);
				}
			}
		});
		gallery=(MyGallery) conentView.findViewById(R.id.gallery);
		adapter=new GalleryAdapter(activity, list);
		gallery.setAdapter(adapter);
		gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The action popup opens only when deletion was enabled and the image has a
				// non-null origin other than "0"; returning false leaves the long click
				// unconsumed.
				if (list.get(arg2).getFrom()!=null&&(!"0".equals(list.get(arg2).getFrom()))&&isDeleteEnable) {
					ImgLongClickPopupWindow.getInstance().show(activity,iOperationImg,list.get(arg2), gallery.getSelectedItemPosition());
				}
				return false;
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				popupWindow.dismiss();
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The counter is one-based, so arg2 0 of 7 images shows 1/7, and the collect
				// button follows the selected image's flag.
				totalCount.setText((arg2+1)+"/"+list.size());
				if(list.get(arg2).isShowConnection()){
					collectionBtn.setVisibility(View.VISIBLE);
				}else{
					collectionBtn.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		// setSelection is called after the selection listener is attached so the counter and
		// collect button are set for the starting image.
		gallery.setSelection(selection);
	}

	/**
	 * Binds each ImageInfoBean to a full-size page with its own progress bar; getItem and
	 * getItemId both return the position.
	 */
	class GalleryAdapter extends BaseAdapter{
		private Context context;
		private List<ImageInfoBean> list;
		private LayoutInflater mInflater;

		public GalleryAdapter(Context c,List<ImageInfoBean> list){
			context=c;
			this.list=list;
			mInflater = LayoutInflater.from(context);
		}


		/**
		 * 删除item
		 * @param postion
		 */
		public void delete(int postion){
			// Indices past the end are ignored, so such a delete leaves the list unchanged.
			if (list.size()>postion)
				list.remove(postion);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final HolderView view;
			if (convertView == null) {
				view=new HolderView();
				convertView = mInflater.inflate(R.layout.dialog_imagesloading_gallery_item,
						null);
				android.widget.Gallery.LayoutParams params = new android.widget.Gallery.LayoutParams(
						-1, -1);
				// -1 by -1 is MATCH_PARENT in both directions, so each page fills the gallery.
				convertView.setLayoutParams(params);
				view.img=(ImageView) convertView.findViewById(R.id.img);
				view.progressBar=(ProgressBar) convertView.findViewById(R.id.progressBar);
				convertView.setTag(view);
			}else{
				view=(HolderView) convertView.getTag();
			}
			view.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The image is reloaded on every bind, including recycled rows, and the listener
			// reveals it and hides this row's progress bar on success or failure.
			ImageUtil.Display(view.img, list.get(position).getFilePath(), R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View loadingView) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View loadingView,
						FailReason failReason) {
					view.img.setVisibility(View.VISIBLE);
					view.progressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View loadingView,
						Bitmap loadedImage) {
					view.img.setVisibility(View.VISIBLE);
					view.progressBar.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View loadingView) {
					
				}
			});

			return convertView;
		}

		public class HolderView{
			private ImageView img;
			private ProgressBar progressBar;
		}
	}

	/**
	 * Replaces any file at path with a PNG of bitmap. PNG is lossless, so the quality 90 has no
	 * effect. I/O errors are only printed.
	 */
	public void saveBitmap(Bitmap bitmap,String path) {
		File f = new File(path);
		if(f.exists()){
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	} 
}
