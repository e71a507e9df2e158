/*
 * Shows the user's album as a list of monthly record groups loaded through the presenter, and lets
 * the user pick pictures to upload into it. Each successful load replaces the contents of a list
 * shared with the adapter, then shows either the list or the no-data page. A failed load shows the
 * error page only while nothing is listed. A successful upload goes through a handler that reloads
 * the list and shows a toast. initView must run before init, because init attaches the adapter to
 * the list view that initView finds.
 */
package com.selvirel.lrdj.view.growthrecordv2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2ItemBean;
import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2ItemResponseBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.PullToRefreshView;
import com.selvirel.lrdj.presenter.growthrecordv2.GrowthrecordV2Presenter;
import com.selvirel.lrdj.presenter.growthrecordv2.GrowthrecordV2PresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GrowthrecordV2ListActivity extends UIDetailActivity implements GrowthrecordV2ListViewImpl,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private final String TAG = GrowthrecordV2ListActivity.class.getName();
	/**
	 * Created lazily in requestData, which init calls during onCreate, so it already exists by the
	 * time onActivityResult or an upload callback uses it.
	 */
	private GrowthrecordV2PresenterImpl growthrecordV2Presenter = null;

	private PullToRefreshView mPullToRefreshView = null;
	private ListView mListView = null;
	private GrowthrecordV2ListAdapter adapter = null;
	/**
	 * The same list instance is given to the adapter, so whatever is put here is what the rows
	 * display once notifyDataSetChanged is called.
	 */
	private List<GrowthrecordV2ItemBean> listData = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.growthrecordv2_activity_view);

		initView();
		init();
	}

	private void initView(){
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Both pull gestures start off, and onGrowthrecordSuccess switches them off again after
		// every load.
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		mPullToRefreshView.setEnablePullTorefresh(false);

		mListView = (ListView) findViewById(R.id.growthrecordv2_activity_listview);
		setPageName("我的相册");
	}

	private void init(){
		listData = new ArrayList<GrowthrecordV2ItemBean>();
		adapter = new GrowthrecordV2ListAdapter(GrowthrecordV2ListActivity.this,listData);
		mListView.setAdapter(adapter);

		setRightImgBtn(R.drawable.release_dynamical_drawable, new View.OnClickListener() {
			public void onClick(View view) {
				getImgs();
			}
		});

		requestData();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GrowthrecordV2ItemBean itemBean = (GrowthrecordV2ItemBean) parent.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item",itemBean);
				PageUtils.getInstance().startActivity(GrowthrecordV2ListActivity.this,GrowthrecordV2InfoActivity.class,bundle);
			}
		});
	}

	private void requestData() {
		if (growthrecordV2Presenter == null) {
			growthrecordV2Presenter = new GrowthrecordV2Presenter(this, this);
		}
		RequestParams params = new RequestParams();
		growthrecordV2Presenter.getGrowthrecordV2ListData(params);
	}

	@Override
	public void onGrowthrecordSuccess(GrowthrecordV2ItemResponseBean itemResponseBean) {
		if (itemResponseBean != null) {
			adapter.setServerTime(itemResponseBean.getServerTime());
			// The list is cleared before adding, so the reload after an upload shows the server's
			// full list instead of duplicating rows.
			listData.clear();
			listData.addAll(itemResponseBean.getList());
			mPullToRefreshView.setEnablePullTorefresh(false);
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
			if(listData.size()>0){
				showPage();
				adapter.notifyDataSetChanged();
			}else{
				showNoData("",R.drawable.nodata_chengzhangjilu);
			}
			Log.e(GrowthrecordV2ListActivity.class.getName(), "onGrowthrecordSuccess itemResponseBean" + itemResponseBean.toString());
		} else {
			showNoData("",R.drawable.nodata_chengzhangjilu);
			Log.e(GrowthrecordV2ListActivity.class.getName(), "onGrowthrecordSuccess itemResponseBean is  run");
		}
	}

	@Override
	public void onGrowthrecordFailed(String code, String msg) {
		// A failed reload leaves a list that is already shown in place; only an empty screen
		// switches to the error page.
		if(listData.size()<1){
			showLoadError();
		}
		Log.e(GrowthrecordV2ListActivity.class.getName(), "onGrowthrecordFailed code=" + code + ",msg=" + msg);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	private void getImgs() {
		Bundle bundle = new Bundle();
		// Limits the picker to nine pictures; request code 0 is the code that onActivityResult
		// matches.
		bundle.putInt("intent_max_num", 9);
		PageUtils.getInstance().startActivityForResult(GrowthrecordV2ListActivity.this, SelectPictureActivity.class, bundle, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked here: any returned intent for request 0 that carries a
		// non-empty picture list starts an upload.
		if (data != null) {
			if (requestCode == 0) {
				@SuppressWarnings("unchecked")
				ArrayList<String> selectedPictureList = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
				if (selectedPictureList != null && selectedPictureList.size() > 0) {
					Log.e(TAG, "selectedPictureList is " + selectedPictureList.toString());
					growthrecordV2Presenter.upLoadPic(selectedPictureList);
				}
			}
		}
	}

	/**
	 * This handler is built while the activity is constructed on the main thread, so it is bound
	 * to the main looper. Posting to it moves the reload and the toast onto that thread, whichever
	 * thread delivers the upload callback. The message contents are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			requestData();
			ModuleInterface.getInstance().showToast(GrowthrecordV2ListActivity.this, "添加成功", 0);
			super.handleMessage(msg);
		};
	};

	@Override
	public void onUpLoadPicSuccess(Object obj) {
		Log.e(TAG, "onUpLoadPicSuccess");
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onUpLoadPicFailed(String code, String msg) {
		ModuleInterface.getInstance().showToast(GrowthrecordV2ListActivity.this, "添加失败", 0);
		Log.e(TAG, "onUpLoadPicFailed code =" + code + ",msg =" + msg);
	}

	@Override
	public void onHttpFailed(String msg) {
		// Uses the same rule as onGrowthrecordFailed: the error page replaces only an empty list.
		if(listData.size()<1){
			showLoadError();
		}
		Log.e(TAG, "onGrowthrecordFailed msg=" + msg);
	}
}
