/*
 * Shows a paged growth record list in an expandable list whose groups stay expanded. Each resume
 * resets to page 1 and asks the presenter for data, which answers through onGrowthRecordSuccess,
 * onGrowthRecordFailed or onHttpFailed. Scrolling to the end calls onLoadMore, which requests the
 * next page while pages remain. The adapter is built on the first success and later given the
 * accumulated list, and its reply button calls back into startReplyPage to open the reply screen.
 */
package com.selvirel.lrdj.view.growthrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.selvirel.lrdj.beans.growthrecord.GrowthRecordListBean;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.growthrecord.GrowthRecordPresenter;
import com.selvirel.lrdj.presenter.growthrecord.GrowthRecordPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.replaymessage.ReplayGrowthRecordActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题成长记录
 */
public class GrowthRecordActivity extends UIDetailActivity implements
		GrowthRecordViewImpI, CusListView.OnLoadMoreListener {
	private CusListView expandableListView;
	private GrowthRecordAdapter growthRecordAdapter;
	private GrowthRecordPresenterImpI growthRecordPresenterImpI;
	private Context context;
	private List<GrowthRecordListBean> listBeans;
	/**
	 * Page most recently requested; onGrowthRecordSuccess reads it to decide whether to start a
	 * fresh list, so it must be set before each request.
	 */
	private int pageNum = 1;
	private int pageSize = 10; // 每页显示多少条
	/**
	 * Page count from the last successful response; it stays 0 until one arrives, so onLoadMore
	 * requests nothing before then.
	 */
	private int totlePage; // 总的页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.growthrecord_view);
		context = this;
		initPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from page 1 on every resume means returning from the reply screen shows fresh
		// data, since page 1 rebuilds the list.
		pageNum = 1;
		ququestGrowthRecordData(pageNum);
	}

	/**
	 * Sends the page number and pageSize as the string parameters "page" and "pageRow"; the result
	 * comes back through the view callbacks below.
	 */
	private void ququestGrowthRecordData(int pageNum) {
		RequestParams requestParams = new RequestParams();
		requestParams.add("page", pageNum + "");
		requestParams.add("pageRow", pageSize + "");
		growthRecordPresenterImpI.getGrowthRecordP(requestParams);
	}

	/**
	 * 初始化页面
	 */
	private void initPage() {
		setPageName("成长记录");
		growthRecordPresenterImpI = new GrowthRecordPresenter(context, this);
		expandableListView = (CusListView)findViewById(R.id.expandableListView);
		expandableListView.setGroupIndicator(null);
		expandableListView.setDivider(null);
		// Load-more stays off until a response reports further pages.
		expandableListView.isHaveMoreDate(false);

		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(
							ExpandableListView expandableListView, View view,
							int groupPosition, long id) {
						// Returning true consumes the tap, so the user cannot collapse a group.
						return true;
					}
				});

		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(
							ExpandableListView expandableListView, View view,
							int groupPosition, int childPosition, long id) {

						return false;
					}
				});
		expandableListView.setonLoadMoreListener(this);

	}

	@Override
	public void onGrowthRecordSuccess(List<GrowthRecordListBean> listBeans, int totleCount) {
		showPage();
		// Only page 1 starts a new list, so a resume reload replaces earlier rows while later
		// pages append to them.
		if (pageNum == 1)
			this.listBeans = new ArrayList<GrowthRecordListBean>();

		expandableListView.onLoadMoreComplete();
		totlePage = CommonUtil.totlePage(pageSize, totleCount);
		// For example, with totlePage 3, more data remains after page 2, and after page 3
		// load-more is switched off.
		if (totlePage > pageNum) { // 有下一页
			expandableListView.isHaveMoreDate(true);
		} else {
			expandableListView.isHaveMoreDate(false);
		}
		MyLog.log("共计页数为：" + totlePage);
		this.listBeans.addAll(listBeans);
		// Groups are expanded after every load; later pages go through
		// notifyDataSetChanged.
		if (growthRecordAdapter == null) {
			growthRecordAdapter = new GrowthRecordAdapter(GrowthRecordActivity.this, context, this.listBeans, this);
			expandableListView.setAdapter(growthRecordAdapter);

			int groupCount = growthRecordAdapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				MyLog.log(i + "+++++++++++++++++++++++++++++" + groupCount);
				expandableListView.expandGroup(i);
			}
		} else {
			growthRecordAdapter.stList(this.listBeans);
			growthRecordAdapter.notifyDataSetChanged();
			for (int i = 0; i < growthRecordAdapter.getGroupCount(); i++) {
				expandableListView.expandGroup(i);
			}
		}
	}

	@Override
	public void onGrowthRecordFailed(String code, String msg) {
		showNoData();
	}

	@Override
	public void startReplyPage(String newsId, String fruitFlag) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("newsId", newsId);
		bundle.putSerializable("fruitFlag", fruitFlag);
		ModuleInterface.getInstance().startActivity(context,
				ReplayGrowthRecordActivity.class, bundle);
	}

	@Override
	public void onHttpFailed(String msg) {
		showLoadError();
	}

	@Override
	public void onLoadMore() {
		pageNum = pageNum + 1;
		MyLog.log(totlePage + "++++++++++++++++++++++" + pageNum);
		// Example: totlePage 3 and pageNum 3 becomes 4; 3 >= 4 fails, so no request is sent and
		// load-more is switched off, while pageNum stays at 4.
		if (totlePage >= pageNum) {
			expandableListView.isHaveMoreDate(true);
			ququestGrowthRecordData(pageNum);
		} else {
			expandableListView.isHaveMoreDate(false);
		}
		MyLog.log("+++++++++++++++++++++++++onLoadMore+++++++++++++++++++++++++");
	}

}
