/*
 * Loads the phone's contacts asynchronously, keeps one number per contact in sort-key order, and
 * shows them in a pinned-header list with a letter side bar for jumping. Contact rows go from
 * MyAsyncQueryHandler into contactsList, then a message on MyHandler builds a new adapter over
 * them. Submit sends every entry in the adapter's getList() to the presenter as one JSON array. If
 * every entry already appears in the TELS extra, it skips the request and goes straight to the
 * success dialog. The callbacks then decide, from how many names the server reports as failed,
 * whether the caller gets RESULT_OK.
 */
package com.selvirel.lrdj.view.peoplemanager.headteacher;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.peoplemanager.PeopleBean;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.listsideBar.ContactsInfo;
import com.selvirel.lrdj.lib.view.listsideBar.MySideBar;
import com.selvirel.lrdj.lib.view.listsideBar.PinnedHeaderListView;
import com.selvirel.lrdj.lib.view.listsideBar.beans.Info;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenter;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 添加班主任 【从通迅录添加】
 * 
 * 多选通迅录
 */
public class AddHeadmasterActivity extends UIDetailActivity implements AddHeadTeacherViewImpl {

	private PinnedHeaderListView mListView = null;
	private AddHeadmasterAdapter mAdapter = null;
	private MyHandler handler;
	private AsyncQueryHandler asyncQueryHandler;
	private MySideBar myView = null;
	private OverlayThread overlayThread = null;
	private TextView overLayout = null;
	/**
	 * Replaced wholesale when the contact query returns; the side bar listener and alphaIndexer
	 * read it.
	 */
	private List<ContactsInfo> contactsList = new ArrayList<ContactsInfo>();
	/**
	 * Keyed by contact id and used while loading to drop extra numbers of the same contact.
	 */
	private Map<Integer, ContactsInfo> contactIdMap = null;
	// 该班已经添加的班主任手机号码
	private String phoneStr = "";
	private HeadTeacherClassPresenterImpl headTeacherClassPresenterImpl = null;
	/**
	 * True when the server named as many failures as were sent; read later by the failure dialog.
	 */
	private boolean result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.add_headmaster);
		MyApplication.getInstance().addActivity(this);
		setPageName("添加班主任");
		// Created in onCreate, so contact messages and the overlay timer run on the main thread.
		handler = new MyHandler();
		init();
		getContacts();
	}

	private void init() {

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			phoneStr = bundle.getString("TELS");
			if (phoneStr == null){
				phoneStr = "";
			}
		}

		overlayThread = new OverlayThread();
		mListView = (PinnedHeaderListView) findViewById(R.id.countriesList);
		overLayout = (TextView) findViewById(R.id.tvLetter);
		mListView.setTextFilterEnabled(true);
		overLayout.setVisibility(View.INVISIBLE);
		myView = (MySideBar) findViewById(R.id.myView);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mAdapter != null) {
					// Keeps the side bar's highlighted letter in step with the first visible row.
					String s = mAdapter.getItem(firstVisibleItem).getFirstLetter();
					if (s != null) {
						myView.setChoosed(s);
					}
				}
				if (view instanceof PinnedHeaderListView) {
					((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);

				}
			}
		});

		myView.setOnTouchingLetterChangedListener(mOnChangedListener);
		titleShareBtn.setText("提交");
		titleShareBtn.setVisibility(View.VISIBLE);
		titleShareBtn.setBackgroundResource(0);
		titleShareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// If getList() is empty, only a toast is shown.
				if(mAdapter != null && mAdapter.getList().size()>0){
					if(phoneStr !=null && !"".equals(phoneStr)){
						boolean isContaions = true;
						for(int i =0; i<mAdapter.getList().size(); i++){
							String phone = mAdapter.getList().get(i).getPhone();
							// This is a substring test on the TELS text, so a number counts as
							// present if it appears anywhere in it.
							if(!phoneStr.contains(phone)){
								isContaions = false;
								break;
							}
						}
						// When every entry is already present, no request is sent and the success
						// dialog appears directly.
						if(isContaions){
							onAddHeadTeacherSuccess();
						}else{
							send(mAdapter.getList());
						}
					}else{
						send(mAdapter.getList());
					}
				}else{
					ModuleInterface.getInstance().showToast(AddHeadmasterActivity.this, "请选择班主任", Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Each Info becomes a PeopleBean with the user name as real name and the phone as user name.
	 * All of them go in one "dataArray" JSON array, and the presenter answers through the
	 * callbacks below.
	 */
	private void send(List<Info> list) {
		ModuleInterface.getInstance().showProgressDialog(this, null);
		if (headTeacherClassPresenterImpl == null) {
			headTeacherClassPresenterImpl = new HeadTeacherClassPresenter(this, this);
		}
		RequestParams requestParams = new RequestParams();
		List<PeopleBean> listP = new ArrayList<PeopleBean>();
		for(int i=0;i<list.size();i++){
			PeopleBean pb = new PeopleBean();
			pb.setRealName(list.get(i).getUserName());
			pb.setUserName(list.get(i).getPhone());
			listP.add(pb);
		}
		requestParams.add("dataArray", JSON.toJSONString(listP));
		headTeacherClassPresenterImpl.getAddHeadTeacherData(requestParams);
		MyLog.writeSystemLog("requestParams:"+requestParams.toString());
	}

	private final MySideBar.OnTouchingLetterChangedListener mOnChangedListener = new MySideBar.OnTouchingLetterChangedListener() {

		@Override
		public void onTouchingLetterChanged(String s) {
			// Before any contacts have loaded, touching the side bar does nothing.
			if (contactsList == null || contactsList.size() <= 0) {
				return;
			}
			overLayout.setText(s);
			overLayout.setVisibility(View.VISIBLE);
			// Removing the pending hide before posting it again restarts the 1000 ms timer, so the
			// letter stays visible while the finger keeps moving.
			handler.removeCallbacks(overlayThread);
			handler.postDelayed(overlayThread, 1000);
			// The list jumps only when some contact starts with that letter; otherwise it stays
			// where it is.
			if (alphaIndexer(s) >= 0) {
				int position = alphaIndexer(s);
				mListView.setSelection(position);
			}
		}
	};

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the index of the first contact whose first letter equals s, or -1. Because the list
	 * is in sort-key order, that index is the start of that letter's section.
	 */
	public int alphaIndexer(String s) {
		int position = -1;
		for (int i = 0; i < contactsList.size(); i++) {
			if (contactsList.get(i).getFirstLetter().equals(s)) {
				position = i;
				break;
			}
		}
		return position;
	}

	private void message(Message msg) {
		switch (msg.what) {
		case 0:
			// 填充数据到list中同时显示在ListView中
			if (mAdapter != null) {
				mAdapter = null;
			}
			List<Info> list = new ArrayList<Info>();
			// A fresh adapter gets the full contact list, an empty list as its fourth argument and
			// phoneStr; submit later reads getList() from it.
			mAdapter = new AddHeadmasterAdapter(AddHeadmasterActivity.this, this.getLayoutInflater(), contactsList, list, phoneStr);
			mListView.setAdapter(mAdapter);
			break;
		}
	}

	/**
	 * 同通迅录名字首字母排序
	 */
	private class MyAsyncQueryHandler extends AsyncQueryHandler {
		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// Columns are read by their position in the projection: 1 name, 2 number, 3 sort key,
			// 4 contact id, 5 photo id.
			if (cursor != null && cursor.getCount() > 0) {
				contactIdMap = new HashMap<Integer, ContactsInfo>();
				contactsList = new ArrayList<ContactsInfo>();
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String name = cursor.getString(1);
					String number = cursor.getString(2);
					// Dashes and spaces are removed, so "138-0000 0000" becomes "13800000000"
					// before it is compared with TELS.
					number = number.replace("-", "");
					number = number.replace(" ", "");
					String sortKey = cursor.getString(3);
					int contactId = cursor.getInt(4);
					Long photoId = cursor.getLong(5);
					// 同一联系人只取第一个号码
					if (!contactIdMap.containsKey(contactId)) {
						ContactsInfo contact = new ContactsInfo();
						contact.setId(contactId);
						contact.setZh_name(name);
						contact.setPhone(number);
						contact.setImgUrl("" + photoId);
						contact.setFirstLetter(getAlpha(sortKey));
						contactsList.add(contact);
						contactIdMap.put(contactId, contact);
					}
				}
				// The adapter is built only when at least one contact was found, while showPage
				// runs either way.
				if (contactsList.size() > 0) {
					handler.sendEmptyMessage(0);
				}
			}
			showPage();
			super.onQueryComplete(token, cookie, cursor);
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			message(msg);
		}
	}

	/**
	 * 根据ContentResolver来获取所有联系人
	 */
	private void getContacts() {
		if (asyncQueryHandler == null) {
			asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
		}
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI; // 联系人的Uri

		String[] projection = { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY };
		String selection = null;
		String[] selectionArgs = null;
		// Sorting by the primary sort key with localized collation keeps rows grouped by initial
		// for the side bar.
		String sortOrder = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc"; // 按照sort_key升序查詢
		asyncQueryHandler.startQuery(0, null, uri, projection, selection, selectionArgs, sortOrder);

	}

	/**
	 * 获取ＡＺ字母名字数据
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// Returns the upper-case first character of the sort key if it is a Latin letter, else
		// "#"; so "wang" gives "W", while null, blank and "3abc" give "#".
		if (str == null) {
			return "#";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * 获取添加班主任数据成功
	 */
	@Override
	public void onAddHeadTeacherSuccess() {
		ModuleInterface.getInstance().dismissProgressDialog();
		// Only the right button acts, returning RESULT_OK and closing.
		ModuleInterface.getInstance().showDialog(this, "添加成功！", "", "确认", new SDKDialogClickListener() {

			@Override
			public void rightButtonClick(String falg) {
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void leftButtonClick(String falg) {

			}
		},"");
	}

	@Override
	public void onAddHeadTeacherFailed(String code, String msg) {
		try {
			ModuleInterface.getInstance().dismissProgressDialog();
			String m ="";
			if(msg!=null){
				// Compares the number of comma-separated names the server returned with the number
				// sent. For example, 2 names for 3 sent sets result false, so closing still
				// reports RESULT_OK because one was added.
				String msgArr[] = msg.split(",");
				if(msgArr!=null){
					result = msgArr.length==mAdapter.getList().size();
				}else{
					result = false;
				}
				// Commas in the server's list are replaced for display before the explanatory text
				// is appended.
				m = msg.replace(",", "、") + " 未成功添加 \n 请联系该班主任，是否已存在其他幼儿园账户中。 如已存在其他幼儿园，请联系对方删除账号后，再进行添加。";
			}else{
				m = "数据异常";
			}
			ModuleInterface.getInstance().showDialog(this, m, "继续添加", "返回管理", new SDKDialogClickListener() {

				@Override
				public void rightButtonClick(String falg) {
					// RESULT_OK is withheld only when every submitted teacher failed.
					if(!result ){
						setResult(RESULT_OK);
					}
					
					finish();
				}

				@Override
				public void leftButtonClick(String falg) {

				}
			},"");
		} catch (Exception e) {
			// Any exception here is only printed, and no dialog is shown.
			e.printStackTrace();
		}
	}

	@Override
	public void onHttpFailed(String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(this, "网络异常", Toast.LENGTH_LONG);
	}
}
