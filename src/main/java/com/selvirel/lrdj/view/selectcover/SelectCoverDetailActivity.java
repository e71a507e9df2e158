/*
 * Shows the cover list passed in by SelectCoverActivity as a full-screen gallery, opened at the
 * tapped position. A custom title bar shows the current index out of the total, and tapping an
 * image toggles the commit button and title bar. The commit button sends the selected image's
 * fileId through the upload presenter. On the no-argument success callback, the image's path goes
 * back to the caller as the URL extra with RESULT_OK. The url field carries that path from the
 * request to that callback.
 */
package com.selvirel.lrdj.view.selectcover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.selectcover.SelectCoverItemBean;
import com.selvirel.lrdj.beans.selectcover.SelectCoverResBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.MyGallery;
import com.selvirel.lrdj.lib.view.commonadapter.CommonAdapter;
import com.selvirel.lrdj.lib.view.commonadapter.ViewHolder;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.upload.UploadViewImpl;
import com.selvirel.lrdj08.teacher.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCoverDetailActivity extends UIDetailActivity implements UploadViewImpl {
	private MyGallery gallery;
	private CommonAdapter adapter;
	private Context context;
	protected TextView titleName;
	private Button leftTitleBtn;
	private RelativeLayout title_bar_layout;
	/**
	 * Index to open at, read from the POSITION extra.
	 */
	private int psition = 0;
	private List<SelectCoverItemBean> list;
	private Button commitBtn;
	private UploadPresenterImpl uploadPresenterImpl=null ;
	/**
	 * File path saved when commit is pressed and read in onUploadSuccess, so it matches the image
	 * selected at that moment.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout carries its own title bar views, which init binds directly.
		setContentView(R.layout.select_cover_detail);
		MyApplication.getInstance().addActivity(this);
		showPage();
		context = this;
		init();
	}

	private void init() {
		// Both extras are required: with no extras bundle or no DATA entry, init throws
		// NullPointerException.
		SelectCoverResBean sb = (SelectCoverResBean) getIntent().getExtras()
				.getSerializable("DATA");
		psition = getIntent().getExtras().getInt("POSITION");
		list = sb.getContent();
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		titleName = (TextView) findViewById(R.id.title_name_txt);
		leftTitleBtn = (Button) findViewById(R.id.title_back_btn);
		leftTitleBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		commitBtn = (Button) findViewById(R.id.commitBtn);
		commitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upLoadHttpPicture();
			}
		});
		initGallery();
	}

	protected void setTitleVisible(boolean visible){
		if(visible){
			title_bar_layout.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE, unlike GONE, keeps the title bar's space in the layout while hiding it.
			title_bar_layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 初始化封面大图浏览
	 */
	private void initGallery() {
		gallery = (MyGallery) findViewById(R.id.gallery);
		adapter = new CommonAdapter<SelectCoverItemBean>(context, list, R.layout.dialog_imagesloading_gallery_item) {
			@Override
			public void convert(final ViewHolder holder, SelectCoverItemBean t) {
				holder.setScaleType(R.id.img, ImageView.ScaleType.FIT_CENTER);
				// The progress bar is hidden on both completion and failure, so a failed image
				// stops showing the spinner.
				holder.loadImage(R.id.img, t.getFilePath(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						holder.setVisible(R.id.img, true);
						holder.setVisible(R.id.progressBar, false);
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						holder.setVisible(R.id.img, true);
						holder.setVisible(R.id.progressBar, false);
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}
		};
		gallery.setAdapter(adapter);
		gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning false leaves long presses unconsumed.
				return false;
			}
		});
		// 点击切换提交按钮和标题栏的显示
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The commit button's visibility serves as the toggle state, and the title bar
				// follows it.
				if (commitBtn.getVisibility() == View.VISIBLE) {
					commitBtn.setVisibility(View.INVISIBLE);
					setTitleVisible(false);
				} else {
					commitBtn.setVisibility(View.VISIBLE);
					setTitleVisible(true);
				}
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The title shows a 1-based index; for example, position 0 of 27 images reads
				// 1/27.
				titleName.setText((position+1)+"/"+list.size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Opens on the image tapped in the grid.
		gallery.setSelection(psition);
	}

	public void upLoadHttpPicture() {
		// Each of the three upload callbacks dismisses this dialog.
		ModuleInterface.getInstance().showProgressDialog(context, null);
		if (uploadPresenterImpl==null) {
			uploadPresenterImpl = new UploadPresenter(this,this);
		}
		// Both the returned path and the sent fileId come from the gallery's selection when commit
		// is pressed.
		url = list.get(gallery.getSelectedItemPosition()).getFilePath();

		Map<String,String > paramsMap=new HashMap<>();
		paramsMap.put("fileId",list.get(gallery.getSelectedItemPosition()).getFileId());
		uploadPresenterImpl.uploadImage("DJ100130122",null,paramsMap);
	}

	@Override
	public void onUploadSuccess() {
		ModuleInterface.getInstance().dismissProgressDialog();
		Intent intent = new Intent();
		intent.putExtra("URL", url);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onUploadSuccess(UploadResBean path) {
		ModuleInterface.getInstance().dismissProgressDialog();
	}

	@Override
	public void onUploadFailed(String retCode, String retMsg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "设置失败", Toast.LENGTH_SHORT);
	}
}
