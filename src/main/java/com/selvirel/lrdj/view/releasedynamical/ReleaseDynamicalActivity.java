/*
 * Screen for composing a post from text, pictures chosen through a picker capped at nine, and
 * @-mentioned users, which it hands to the presenter to send. The picture list is shared with the
 * grid adapter and ends with a placeholder entry that renders as the add cell, except when nine
 * pictures are picked. Picker results and adapter delete callbacks both rewrite this list and then
 * re-check the send button. Contacts results rebuild the mention chips and the userIds string. The
 * presenter's send callbacks pass through MyHandler, which closes the progress dialog opened by
 * send and shows a success or failure dialog.
 */
package com.selvirel.lrdj.view.releasedynamical;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ClickUtils;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.listsideBar.beans.Info;
import com.selvirel.lrdj.lib.view.listsideBar.beans.InfoList;
import com.selvirel.lrdj.presenter.releasedynamical.ReleaseDynamicalPresenter;
import com.selvirel.lrdj.presenter.releasedynamical.ReleaseDynamicalPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.myalbum.MyGridView;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.WordWrapView;
import com.selvirel.lrdj.view.tabs.ContactsActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReleaseDynamicalActivity extends UIDetailActivity implements ReleaseDynamicalViewImpl{
	/**
	 * Request code for the contacts picker; the picture picker uses 0, and onActivityResult
	 * branches on these two values.
	 */
	public static final int CONTACTS_RESULT = 1;
	private EditText contentEdit;
	private ImageButton cameraIBtn;

	private ImageButton aiteIBtn;

	private ArrayList<String> selectedPictureList;

	private MyGridView imgsGridView;

	private ReleasePicGridAdapter adapter;

	private WordWrapView wordWrapView;
	private MyHandler myHandler;
	
	private Context context;
	
	private ReleaseDynamicalPresenterImpl releaseDynamicalPresenter;//数据处理类
	
	/**
	 * Mention ids joined with a trailing comma; empty when nobody is mentioned.
	 */
	private String userIds = "";

	private InfoList bean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.release_dynamical);
		releaseDynamicalPresenter = new ReleaseDynamicalPresenter(this, this);
		context = this;
		setPageName("发布动态");
		// initData must run before init, because init builds the adapter from selectedPictureList.
		initData();
		init();
	}

	private void initData() {
		selectedPictureList = new ArrayList<String>();
		// Only the placeholder at first, so the grid shows one add cell and the send button starts
		// disabled.
		selectedPictureList.add("local://addimage.png");
		setSendBtnEnable();
	}

	private void init() {
		showPage();
		wordWrapView = (WordWrapView) findViewById(R.id.wordWrapView);
		myHandler = new MyHandler(this);
		contentEdit = (EditText) findViewById(R.id.contentEdt);

		cameraIBtn = (ImageButton) findViewById(R.id.cameraIBtn);
		cameraIBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPicture();

			}
		});
		aiteIBtn = (ImageButton) findViewById(R.id.aiteIBtn);
		aiteIBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("FLAG", "1");
				PageUtils.getInstance().startActivityForResult(
						ReleaseDynamicalActivity.this, ContactsActivity.class,
						bundle, CONTACTS_RESULT);
			}
		});

		imgsGridView = (MyGridView) findViewById(R.id.imgsGridView);
		adapter = new ReleasePicGridAdapter(this, selectedPictureList,
				picListener);
		imgsGridView.setAdapter(adapter);// 设置图片Adapter
		imgsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				String path = (String) adapterView.getItemAtPosition(position);
				// Only the placeholder cell opens the picker; tapping a picked photo does nothing
				// here.
				if("local://addimage.png".equals(path)){
					selectPicture();
				}
			}
		});

		leftTitleBtn.setText("取消");
		leftTitleBtn.setBackgroundResource(0);
		leftTitleBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leave at once only if the trimmed text is empty and the list holds at most the
				// placeholder; with nine pictures there is no placeholder, so the size is 9 and
				// the dialog shows.
				if (contentEdit.getText().toString().trim().equals("") && selectedPictureList.size() <= 1) {
					finish();
				} else {
					// The left button finishes the screen, while the right one has an empty
					// handler, so the user stays to keep editing.
					ModuleInterface.getInstance().showDialog(ReleaseDynamicalActivity.this,"内容已经更改，您确认要离开吗?","确认离开", "继续编辑", new SDKDialogClickListener() {

						@Override
						public void rightButtonClick(String falg) {
						}

						@Override
						public void leftButtonClick(String falg) {
							finish();
						}},"",true);
				}
			}
		});

		titleShareBtn.setText("发送");
		titleShareBtn.setVisibility(View.VISIBLE);
		titleShareBtn.setBackgroundResource(0);
		titleShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();

			}
		});
	}
	@Override
	public void onBackPressed(){
		// Same discard check as the cancel button, so the back key also asks before dropping
		// changes.
		if (contentEdit.getText().toString().trim().equals("") && selectedPictureList.size() <= 1) {
			finish();
		} else {
			ModuleInterface.getInstance().showDialog(this,"内容已经更改，您确认要离开吗?","确认离开", "继续编辑", new SDKDialogClickListener() {

				@Override
				public void rightButtonClick(String falg) {
				}

				@Override
				public void leftButtonClick(String falg) {
					finish();
				}},"",true);
		}
	}

	private void setSendBtnEnable() {
		// Size minus the placeholder counts pictures: [a.jpg, placeholder] gives 1 and enables
		// sending, and text alone never does. Nine pictures with no placeholder give 9 - 1 = 8,
		// which still enables it.
		if (selectedPictureList.size() - 1 > 0) {
			titleShareBtn.setTextColor(getResources().getColor(
					R.color.text_green));
			titleShareBtn.setEnabled(true);
		} else {
			titleShareBtn
					.setTextColor(getResources().getColor(R.color.yahui));
			titleShareBtn.setEnabled(false);
		}
	}

	private void selectPicture() {
		Bundle bundle = new Bundle();
		// This cap of 9 matches the size check in onActivityResult that decides whether to re-add
		// the placeholder.
		bundle.putInt("intent_max_num", 9);
		bundle.putStringArrayList(Constant.SELECT_IMG_ARR,
				selectedPictureList);
		PageUtils.getInstance().startActivityForResult(ReleaseDynamicalActivity.this,
				SelectPictureActivity.class, bundle, 0);
	}

	private void send() {
		if (!ClickUtils.isFastClick()) {
			String content = contentEdit.getText().toString().trim();
			// Closed again in handleMessage or onHttpFailed.
			ModuleInterface.getInstance().showProgressDialog(ReleaseDynamicalActivity.this, null);
			// With fewer than nine pictures the list passed on still ends with the placeholder.
			releaseDynamicalPresenter.send(selectedPictureList,userIds,content);
		}
	}

	/**
	 * Replaces every mention chip with one per user. Tapping a chip removes it and its entry from
	 * list, and userIds is rebuilt from the remaining entries.
	 */
	private void addUserView(final List<Info> list) {
		wordWrapView.removeAllViews();
		wordWrapView.setBgColor(getResources().getColor(com.selvirel.lrdj.common.R.color.grey));
		for (int i = 0; i < list.size(); i++) {
			TextView aaTv = new TextView(this);
			aaTv.setText("@" + list.get(i).getUserName());
			aaTv.setTag(list.get(i).getUserId());
			aaTv.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.end_color));
			aaTv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Removes the chip by its current index, since earlier removals shift chip
					// positions.
					wordWrapView.removeViewAt(wordWrapView.indexOfChild(view));
					String accountId = (String) view.getTag();
					// Only the first entry with the chip's id is removed.
					for (int i = 0; i < list.size(); i++) {
						Info info = list.get(i);
						if (info.getUserId().equals(accountId)) {
							list.remove(i);
							break;
						}
					}
					// Rebuilt from the remaining entries: removing 34 from [12, 34] leaves "12,".
					userIds = "";
					for (int i = 0; i < list.size(); i++) {
						userIds += list.get(i).getUserId() + ",";
					}
				}
			});
			wordWrapView.addView(aaTv);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == 0) {
				// The picker's selection replaces the list rather than being merged into it.
				selectedPictureList = (ArrayList<String>) data
						.getSerializableExtra("intent_selected_picture");
				// A null result keeps the adapter on the old list, although the field now
				// holds the new value.
				if (selectedPictureList != null) {
					// Re-add the placeholder unless exactly nine paths came back, so the add cell
					// disappears at the cap.
					if (selectedPictureList.size() != 9) {
						selectedPictureList.add("local://addimage.png");
					}
					if (adapter == null) {
						adapter = new ReleasePicGridAdapter(
								this,
								selectedPictureList,
								picListener);
						imgsGridView.setAdapter(adapter);
					} else {
						// The adapter still points at the old list object, so it must be handed
						// the new one.
						adapter.setList(selectedPictureList);
					}
				}
				setSendBtnEnable();
			}else if(requestCode == CONTACTS_RESULT){
				// Each contacts result clears the old ids before the new list is read.
				userIds ="";
				List<Info> list=null;
				if (data != null) {
					bean = (InfoList) data.getExtras().getSerializable("DATA");
				}
				if(bean != null){
					list = bean.getList();
				}
				// An empty or missing list leaves userIds empty and does not touch the chips.
				if(list != null && list.size()>0){
					addUserView(list);
					for(int i=0;i<list.size();i++){
						String userId = list.get(i).getUserId();
						// Ids 12 and 34 give "12,34,".
						userIds+=userId+",";
					}
				}
			}
		}
	}

	/**
	 * The adapter passes the cell index, which is also the list index because both share this
	 * list.
	 */
	PicListener picListener = new PicListener() {

		@Override
		public void onDelete(int position) {
			selectedPictureList.remove(position);
			// Deleting from nine brings the placeholder back, so 9 paths become 8 plus the add
			// cell; otherwise it is already at the end.
			if (!selectedPictureList.contains("local://addimage.png")) {
				selectedPictureList.add("local://addimage.png");
			}
			adapter.setList(selectedPictureList);
			setSendBtnEnable();
		}
	};
	//获取老师提醒
	private void getReleaseDynamical(){
		RequestParams requestParams = new RequestParams();
		releaseDynamicalPresenter.getWarmthRemind(requestParams);
	}

	@Override
	public void onSendSuccess() {
		// Results become message 0 or 1 and are shown from handleMessage on the handler's thread.
		myHandler.sendEmptyMessage(0);
	}

	@Override
	public void onSendFailed() {
		myHandler.sendEmptyMessage(1);
	}

	@Override
	public void ongetWarmthRemindSuccess(String object) {
		showPage();
		// The reminder text becomes the content box hint.
		contentEdit.setHint(object);
	}

	@Override
	public void ongetWarmthRemindFailed(String retCode, String retMsg) {
		
	}

	@Override
	public void onHttpFailed(String msg) {
		// Only closes the progress dialog from send; no message is shown.
		ModuleInterface.getInstance().dismissProgressDialog();
	}

	/**
	 * Created in init on the main thread, so messages are handled there; the weak reference keeps
	 * a queued message from holding the activity.
	 */
	public class MyHandler extends Handler{

		WeakReference<ReleaseDynamicalActivity> mActivity;
		public MyHandler(ReleaseDynamicalActivity activity){
			mActivity = new WeakReference<ReleaseDynamicalActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			ReleaseDynamicalActivity theActivity = mActivity.get();
			theActivity.handleMessage(msg);
		}
	}
	/**
	 * 0 shows a success dialog whose button finishes the screen; 1 shows a failure dialog and
	 * keeps the screen open; other values are ignored.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				ModuleInterface.getInstance().dismissProgressDialog();
				ModuleInterface.getInstance().showDialog(context, "动态发布成功.", "", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						// Result code 1 is what the caller receives after a successful post.
						setResult(1);
						finish();
					}

					@Override
					public void leftButtonClick(String falg) {
					}
				}, "");
				break;
			case 1:
				ModuleInterface.getInstance().dismissProgressDialog();
				ModuleInterface.getInstance().showDialog(context, "动态发布失败.", "", "确定", null, "");
				break;
		}
	}
}
