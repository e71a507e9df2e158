/*
 * Shows a paged grid of picture-book items loaded through a presenter, with pull-down refresh,
 * pull-up paging, a scroll-to-top button and a detail screen for each item. The pageNum field is
 * shared by the request, the pull callbacks and the presenter callbacks. Pulls change it before
 * requesting, success replaces or appends the list according to its value, and failures step it
 * back. Results returned from the detail screen patch the like state of the tapped item in place.
 */
package com.selvirel.lrdj.view.Illustrated;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvirel.lrdj.beans.Illustrated.IllustratedList.IllustratedListItemBean;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.PullToRefreshView;
import com.selvirel.lrdj.presenter.Illustrated.IllustratedList.IllustratedListPresenter;
import com.selvirel.lrdj.presenter.Illustrated.IllustratedList.IllustratedListPresenterImpI;
import com.selvirel.lrdj.view.Illustrated.media.MediaMusicPlayActivity;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class IllustratedActivity extends UIDetailActivity implements
		IllustratedViewImpI,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView mPullToRefreshView;

	private ImageView toTopBtn;

	/**
	 * Page most recently requested, starting at 1; the success callback reads it to decide between
	 * replacing and appending.
	 */
	private int pageNum = 1;

	private IllustratedListPresenterImpI illustratedListPresenterImpI;

	/**
	 * Page count derived from pageSize and the server's total count; it gates pull-up loading.
	 */
	private int totlePage;

	private Context context;

	private GridView gridView;

	private List<IllustratedListItemBean> list;

	private IllustratedAdapter illustratedAdapter;

	private int pageSize = 10;

	private String bizType = "10";

	private String title = "";

	/**
	 * Grid position of the last tapped item, used to find the item to patch when the detail screen
	 * returns.
	 */
	private int select_Position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.illustratedview);
		context = this;
		// initPage must run first because requestPageData calls the presenter that initPage
		// creates.
		initPage();
		requestPageData(pageNum);
	}

	/**
	 * Page 1 starts a fresh list, so a header refresh drops earlier pages once the reply arrives.
	 */
	private void requestPageData(int pageNum) {
		if (pageNum == 1) {
			this.list = new ArrayList<IllustratedListItemBean>();
		}
		RequestParams requestParams = new RequestParams();
		requestParams.add("bizType", bizType);
		requestParams.add("page", pageNum + "");
		requestParams.add("pageRow", pageSize + "");
		illustratedListPresenterImpI.getIllustratedList(requestParams);

	}

	private void initPage() {
		setPageName("绘本故事");
		illustratedListPresenterImpI = new IllustratedListPresenter(context,
				this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.gridview_huiben);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		toTopBtn = (ImageView) super.findViewById(R.id.toTopBtn);
		toTopBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				gridView.smoothScrollToPosition(0);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				select_Position = position;
				IllustratedListItemBean item = (IllustratedListItemBean) parent
						.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				// onActivityResult reads the updated bean back under this same key.
				bundle.putSerializable("bean_obj", item);
				PageUtils.getInstance().startActivityForResult(
						IllustratedActivity.this,
						MediaMusicPlayActivity.class, bundle, 0);

			}
		});

	}

	private void updatePage(List<IllustratedListItemBean> itemList) {
		// The scroll-to-top button appears only once 12 or more items are loaded.
		if (itemList.size() >= 12) {
			toTopBtn.setVisibility(View.VISIBLE);
		} else {
			toTopBtn.setVisibility(View.GONE);
		}
		// The adapter is created on the first load; later loads hand it the current list and
		// redraw.
		if (illustratedAdapter == null) {
			illustratedAdapter = new IllustratedAdapter(context, itemList, "");
			gridView.setAdapter(illustratedAdapter);
		} else {
			illustratedAdapter.setList(itemList);
			illustratedAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode of 0 is Activity.RESULT_CANCELED, which a back press also yields. The size
		// checks keep select_Position within the list, which a refresh may have shortened.
		if (resultCode == 0 && data != null && list != null
				&& list.size() > 0 && list.size() > select_Position) {
			IllustratedListItemBean item = (IllustratedListItemBean) data
					.getSerializableExtra("bean_obj");
			list.get(select_Position).setLikeCnt(item.getLikeCnt());
			list.get(select_Position).setIsVoted(item.getIsVoted());
			updatePage(list);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer spinner stops at once and pageNum advances before the check. With totlePage
		// 3, pageNum 1 becomes 2 and page 2 is requested, while pageNum 3 becomes 4 and loading is
		// switched off.
		mPullToRefreshView.onFooterRefreshComplete();
		pageNum++;
		if (totlePage >= pageNum) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
			requestPageData(pageNum);
		} else {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}

	}

	/**
	 * 顶部刷新
	 * 
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// This resets the pageNum field to 1 before requesting, and
		// onIllustratedSuccess clears the list only when that field is 1.
		pageNum = 1;
		requestPageData(pageNum);
	}

	@Override
	public void onIllustratedSuccess(List<IllustratedListItemBean> itemList,
			int totleCount) {
		showPage();
		this.mPullToRefreshView.onHeaderRefreshComplete();
		totlePage = CommonUtil.totlePage(pageSize, totleCount);
		// Further loading stays enabled only while pages remain past the current one, for example
		// totlePage 3 at pageNum 1.
		if (totlePage > pageNum) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		} else {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}
		MyLog.log("共计页数为：" + totlePage);

		// Page 1 replaces the shown items; later pages are appended.
		if (pageNum == 1) {
			this.list.clear();
		}
		this.list.addAll(itemList);
		updatePage(this.list);
	}

	@Override
	public void onIllustratedFailed(String code, String des) {
		this.mPullToRefreshView.onHeaderRefreshComplete();
		// The empty-state view is shown only when nothing has been loaded, so a failed later page
		// keeps the items already shown and is asked for again by the next pull.
		if (pageNum > 1) {
			pageNum--;
		}
		if (list == null || list.size() == 0) {
			showNoData();
		}
	}

	@Override
	public void onHttpFailed(String des) {
		this.mPullToRefreshView.onHeaderRefreshComplete();
		// Same recovery as onIllustratedFailed, but a transport failure with nothing loaded shows
		// the load-error view instead of the empty view.
		if (pageNum > 1) {
			pageNum--;
		}
		if (list == null || list.size() == 0) {
			showLoadError();
		}
	}
	
}
