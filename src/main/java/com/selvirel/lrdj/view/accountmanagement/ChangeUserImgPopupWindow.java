/*
 * Lets the user choose a new avatar from the gallery or take a photo, then hands the chosen file
 * path back to the page that opened the popup. A singleton holds the current PopupWindow, and show
 * builds a fresh one each time. The gallery button starts SelectPictureActivity for a single
 * picture. The camera button goes through CameraFragment, a headless fragment attached to the
 * outermost activity. It asks for the camera permission, launches the camera into a MediaStore
 * record or a local file, copies a content result to a cache file, and delivers the path with
 * REQUEST_PICTURE.
 */
package com.selvirel.lrdj.view.accountmanagement;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.imagecrop.Crop;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj08.teacher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 换头像：底部弹出“拍照 / 从相册选择 / 取消”。
 * 两条路都以请求码 9162、RESULT_OK 回到页面的 onActivityResult，data 的 "intent_selected_picture"
 * 为图片文件路径（String），页面再去裁剪上传：
 * 相册直接打开 SelectPictureActivity（只选一张）；拍照由一个无界面的 Fragment 打开相机，拍好后把照片路径交回页面。
 */
public class ChangeUserImgPopupWindow {

	/** 交回页面的请求码 */
	private static final int REQUEST_PICTURE = 9162;
	/**
	 * Extra key under which both routes put the picture's file path as a String; the receiving
	 * page must read it with this exact key.
	 */
	private static final String EXTRA_PICTURE = "intent_selected_picture";

	/**
	 * Lazily created shared instance; getInstance is synchronized, so concurrent first calls still
	 * create only one.
	 */
	private static ChangeUserImgPopupWindow instance;
	/**
	 * Popup from the last show call, kept so a second show can dismiss the one still on screen.
	 */
	private PopupWindow popupWindow;

	public static synchronized ChangeUserImgPopupWindow getInstance() {
		if (instance == null) {
			instance = new ChangeUserImgPopupWindow();
		}
		return instance;
	}

	public void show(final Activity activity) {
		// Dismissing first avoids two stacked popups when show is called again while one is
		// visible.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		View view = LayoutInflater.from(activity).inflate(R.layout.mine_popup_window, null);
		// The last argument makes the popup focusable, so back presses and taps go to the popup
		// rather than the page.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is needed for outside touches to dismiss the window; a transparent
		// one keeps the layout's own look.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// Local final copy for the listeners, so each button dismisses its own popup even after a
		// later show replaces the field.
		final PopupWindow window = popupWindow;

		view.findViewById(R.id.takePhotoBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				// The camera route reports back later through the fragment's Crop.deliverResult
				// call, not through this popup.
				CameraFragment.start(activity);
			}
		});
		view.findViewById(R.id.pickPhotoBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				Bundle bundle = new Bundle();
				// Limits the picker to one image; the result comes back to the page's
				// onActivityResult under REQUEST_PICTURE.
				bundle.putInt("intent_max_num", 1);
				PageUtils.getInstance().startActivityForResult(activity, SelectPictureActivity.class, bundle,
						REQUEST_PICTURE);
			}
		});
		view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// Anchored to the decor view and pinned to the bottom edge, at the full width set in the
		// constructor.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 无界面的 Fragment，挂在最外层的 Activity 上（页面嵌在 TabActivity 里时挂在 TabActivity 上），
	 * 代为申请相机权限、打开相机并接收拍照结果。
	 */
	public static class CameraFragment extends Fragment {
		/**
		 * Fragment tag that start uses to find an existing instance, so repeated taps reuse it
		 * instead of adding another.
		 */
		private static final String TAG = "ChangeUserImgPopupWindow.camera";
		/**
		 * These request codes stay inside the fragment and differ from REQUEST_PICTURE, so the
		 * camera result is not confused with the one delivered to the page.
		 */
		private static final int REQUEST_CAMERA = 9163;
		private static final int REQUEST_PERMISSION = 9164;
		/**
		 * Bundle key that keeps photoUri across recreation while the camera activity is in front.
		 */
		private static final String KEY_PHOTO_URI = "photo_uri";

		/** 相机把照片写到这里 */
		private Uri photoUri;

		/**
		 * Walks up getParent so the fragment sits on the top-level activity when the page is a
		 * child of an ActivityGroup.
		 */
		static void start(Activity activity) {
			Activity host = activity;
			while (host.getParent() != null) {
				host = host.getParent();
			}
			FragmentManager fm = host.getFragmentManager();
			CameraFragment fragment = (CameraFragment) fm.findFragmentByTag(TAG);
			if (fragment == null) {
				fragment = new CameraFragment();
				fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
				// Runs the add immediately, so the fragment is attached and getActivity in
				// requestCapture is not null.
				fm.executePendingTransactions();
			}
			fragment.requestCapture();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (savedInstanceState != null) {
				// Restores the target URI, so a result arriving after recreation can still find
				// the photo.
				photoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
			}
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putParcelable(KEY_PHOTO_URI, photoUri);
		}

		private void requestCapture() {
			// Runtime permissions exist only from API 23; older versions go straight to the
			// camera. The answer arrives in onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission(Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
			} else {
				launchCamera();
			}
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			if (requestCode != REQUEST_PERMISSION) {
				return;
			}
			// An empty grantResults means the request was interrupted, and it is treated as
			// denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				launchCamera();
			} else {
				ModuleInterface.getInstance().showToast(getActivity(), "需要相机权限才能拍照", 0);
			}
		}

		private void launchCamera() {
			Context context = getActivity();
			// Each capture gets a new target, remembered in photoUri, which onActivityResult reads
			// and then clears.
			photoUri = createPhotoUri(context);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// The grant flags let the camera app write to a content URI it does not own.
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				startActivityForResult(intent, REQUEST_CAMERA);
			} catch (Exception e) {
				MyLog.log("打开相机失败：" + e);
				discard(context, photoUri);
				photoUri = null;
				ModuleInterface.getInstance().showToast(context, "无法打开相机", 0);
			}
		}

		/**
		 * Android 7.0 起不许把 file:// 交给相机，先在相册里建一条记录让相机写入；
		 * 之前的版本（或建不了记录时）写到应用的图片目录。
		 */
		private static Uri createPhotoUri(Context context) {
			// The millisecond timestamp keeps names distinct between captures.
			String name = "IMG_" + System.currentTimeMillis() + ".jpg";
			if (Build.VERSION.SDK_INT >= 24) {
				try {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					// Inserts an empty image record into external MediaStore, and the camera
					// writes to its content URI. A null return or an exception falls through to
					// the file route below.
					Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					if (uri != null) {
						return uri;
					}
				} catch (Exception e) {
					MyLog.log("建立照片记录失败：" + e);
				}
			}
			// Fallback target is the app's pictures directory, or the internal files directory
			// when getExternalFilesDir returns null.
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			if (dir == null) {
				dir = context.getFilesDir();
			}
			// Makes sure the directory exists before the camera writes into it.
			dir.mkdirs();
			return Uri.fromFile(new File(dir, name));
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only the camera request is handled here.
			if (requestCode != REQUEST_CAMERA) {
				return;
			}
			Activity host = getActivity();
			// Takes and clears photoUri first, so no exit below leaves a stale target behind.
			Uri uri = photoUri;
			photoUri = null;
			// On a cancelled capture or a lost URI, the placeholder is removed and nothing is
			// delivered to the page.
			if (resultCode != Activity.RESULT_OK || uri == null) {
				discard(host, uri);
				return;
			}
			String path;
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else {
				// 相册记录里的照片先拷到缓存目录（页面按文件路径读），再删掉这条临时记录
				File file = new File(host.getCacheDir(), "camera_photo.jpg");
				// Every capture overwrites the same cache file, so only the latest photo is kept
				// there.
				try {
					copy(host, uri, file);
				} catch (IOException e) {
					MyLog.log("读取照片失败：" + e);
					// Even when the copy fails, the MediaStore record is removed before returning.
					discard(host, uri);
					ModuleInterface.getInstance().showToast(host, "读取照片失败", 0);
					return;
				}
				discard(host, uri);
				path = file.getAbsolutePath();
			}
			// Crop.deliverResult gets the page, REQUEST_PICTURE, RESULT_OK and an Intent carrying
			// the path under EXTRA_PICTURE, the same shape the gallery route returns.
			Crop.deliverResult(resultTarget(host), REQUEST_PICTURE, Activity.RESULT_OK,
					new Intent().putExtra(EXTRA_PICTURE, path));
		}

		/** 打开换头像的页面：嵌在 TabActivity 里时为当前标签页 */
		private static Activity resultTarget(Activity host) {
			// Falls back to the host itself when the group has no current child.
			if (host instanceof ActivityGroup) {
				Activity current = ((ActivityGroup) host).getLocalActivityManager().getCurrentActivity();
				if (current != null) {
					return current;
				}
			}
			return host;
		}

		/**
		 * Streams the content URI into the file in 8192-byte chunks. A null input stream becomes
		 * an IOException, so the caller's failure path runs.
		 */
		private static void copy(Context context, Uri from, File to) throws IOException {
			InputStream in = context.getContentResolver().openInputStream(from);
			if (in == null) {
				throw new IOException("没有照片");
			}
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		}

		/** 删掉没用上的照片记录或文件 */
		private static void discard(Context context, Uri uri) {
			// A null context (fragment detached) or a null URI leaves nothing to delete.
			if (uri == null || context == null) {
				return;
			}
			// Failures are only logged, so cleanup never interrupts the result flow.
			try {
				if ("file".equals(uri.getScheme())) {
					new File(uri.getPath()).delete();
				} else {
					context.getContentResolver().delete(uri, null, null);
				}
			} catch (Exception e) {
				MyLog.log("删除照片失败：" + e);
			}
		}
	}
}
