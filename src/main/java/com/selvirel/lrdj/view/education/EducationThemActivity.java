/*
 * Shows a paged two-column grid of education topics for the bizType passed in the intent, using
 * pull-to-refresh to reload page 1 and pull-up to fetch the next page. Each request goes through
 * the presenter, which answers through onEducatiSuccess, onEducationFailed or onHttpFailed. Those
 * callbacks update the shared list, the page counters and the load-more switch. Clicks open a
 * detail screen, a discussion screen or a preview notice, depending on bizType and the item's
 * answer flag. Vote changes from the discussion screen are written back into the clicked item in
 * onActivityResult.
 */
package com.selvirel.lrdj.view.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.PullToRefreshView;
import com.selvirel.lrdj.presenter.educationthem.EducationThemPresenter;
import com.selvirel.lrdj.presenter.educationthem.EducationThemPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.education.educationthemdetail.EducationThemDetaiActivity;
import com.selvirel.lrdj.view.education.educationthemdetail.educationdiscuss.EducationDiscussActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class EducationThemActivity extends UIDetailActivity implements
		EducationViewImpI, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Static, so it is shared by every instance of this activity; it holds the grid position last
	 * clicked so onActivityResult knows which list entry to patch.
	 */
	private static int selectId = 0;
	private Context context;
	private EducationThemPresenterImpI educationThemPresenterImpI;
	private EducationThemAdapter educationThemAdapter;

	private PullToRefreshView mPullToRefreshView;
	private GridView gridView;

	private List<EducationItem> list;
	// 共计页数
	private int totlePage;
	// 当前页
	private int pageNum = 1;
	// 默认每页显示数据个数
	private int pageSize = 10;

	private ImageView toTopBtn;
	// 请求类型
	private String bizType = "1";

	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.educationthem_view);
		context = this;

		// initPage must run first because it creates the pull view, reads bizType and builds the
		// presenter that requestPageData uses.
		initPage();
		requestPageData(pageNum);
	}

	private void initGrid() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.gridview);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		toTopBtn = (ImageView) findViewById(R.id.toTopBtn);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int arg2, int arg3) {
				// The back-to-top button is visible whenever the first visible item is not
				// position 0, and hidden at the top.
				if (firstVisibleItem != 0) {
					toTopBtn.setVisibility(View.VISIBLE);
				} else {
					toTopBtn.setVisibility(View.GONE);
				}
			}
		});
		toTopBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				gridView.smoothScrollToPosition(0);
			}
		});
	}

	private void initPage() {
		initGrid();
		Bundle bundle = getIntent().getExtras();
		// Requires intent extras under "biztype" and "pagename"; bizType chooses both the list
		// requested from the server and the click behaviour below.
		bizType = bundle.getString("biztype");
		title = bundle.getString("pagename");
		educationThemPresenterImpI = new EducationThemPresenter(context, this);
		setPageName(title);
		list = new ArrayList<EducationItem>();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores positions beyond the current list, e.g. a click landing after a page-1
				// reload shrank it.
				if (list != null && list.size() > position) {
					EducationItem educationItem = list.get(position);
					selectId = position;
					// Only bizType "2" branches on the answer flag: "0" opens the discussion
					// screen for a result (request code 0) so votes flow back, "1" opens the
					// detail screen, "2" shows a notice with the preview time, and any other flag
					// does nothing.
					if (bizType.equals("2")) {
						if (educationItem.getAnswerFlag().equals("0")) {
							Bundle bundle = new Bundle();
							bundle.putString("pagename", title);
							bundle.putString("biztype", bizType);
							bundle.putSerializable("bean_obj", educationItem);
							PageUtils
									.getInstance()
									.startActivityForResult(
											EducationThemActivity.this,
											EducationDiscussActivity.class,
											bundle, 0);
						} else if (educationItem.getAnswerFlag().equals("1")) {
							startPage(EducationThemDetaiActivity.class,
									educationItem);
						} else if (educationItem.getAnswerFlag().equals("2")) {// 预告
							ModuleInterface.getInstance().showDialog(context,
									"该热点主题，我们会在"+educationItem.getPreviewTime()+"推出，敬请关注!", null, "确定", null,
									"");
						}
					} else {
						startPage(EducationThemDetaiActivity.class,
								educationItem);
					}
				}
			}
		});
	}

	private void startPage(Class<?> cls, EducationItem educationItem) {
		Bundle bundle = new Bundle();
		bundle.putString("pagename", title);
		bundle.putString("biztype", bizType);
		bundle.putSerializable("bean_obj", educationItem);
		ModuleInterface.getInstance().startActivity(context, cls, bundle);
	}

	private void requestPageData(int page) {
		// Page 1 starts a new list and re-enables pull-up loading, so a header refresh drops all
		// previously loaded pages.
		if (page == 1) {
			list = new ArrayList<EducationItem>();
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		}
		// Asks for pageSize rows of the given page; the presenter replies through one of the view
		// callbacks.
		RequestParams params = new RequestParams();
		params.add("bizType", bizType);
		params.add("page", "" + page);
		params.add("pageRow", "" + pageSize);
		educationThemPresenterImpI.getEducationListPresenter(params);
	}

	private void updatePageData(List<EducationItem> educationItems) {
		// The adapter is built once; afterwards the list reference is swapped and
		// notifyDataSetChanged is needed because setList alone does not redraw.
		if (educationThemAdapter == null) {
			educationThemAdapter = new EducationThemAdapter(context,
					educationItems, bizType);
			gridView.setAdapter(educationThemAdapter);
		} else {
			educationThemAdapter.setList(educationItems);
			educationThemAdapter.notifyDataSetChanged();
		}
	}

	public void onEducatiSuccess(List<EducationItem> educationItems,
			int totleCount) {
		MyLog.log("onEducatiSuccess");
		showPage();
		totlePage = CommonUtil.totlePage(pageSize, totleCount);
		// Load-more stays on only while the computed page count exceeds the page just received.
		if (totlePage > pageNum) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		} else {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}

		// On the first page the list is emptied before appending, so a refresh replaces rather
		// than duplicates items.
		if (pageNum == 1 && list != null) {
			list.clear();
		}
		MyLog.log("共计页数为：" + totlePage);
		list.addAll(educationItems);
		updatePageData(list);
	}

	public void onEducationFailed(String code, String msg) {
		// onFooterRefresh advanced pageNum before the request; stepping back makes the next
		// pull-up retry the failed page, and page 1 is never decremented.
		if (pageNum > 1) {
			pageNum--;
		}
		// With nothing loaded the full-page no-data state is shown; otherwise the loaded items
		// stay and only a toast appears.
		if (list == null || list.size() < 1) {
			showNoData();
		} else {
			ModuleInterface.getInstance().showToast(context, "数据加载失败", 0);
		}
		MyLog.log("msg");
	}

	public void onVideoUnlockSuccess(Object obj) {
		MyLog.log("msg");
	}

	public void onVideoUnlockFailed(String msg, String code) {

	}

	public void onHttpFailed(String msg) {
		if (pageNum > 1) {
			pageNum--;
		}
		if (list == null || list.size() < 1) {
			showLoadError();
		} else {
			ModuleInterface.getInstance().showToast(context, "无网络", 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is the value of Activity.RESULT_CANCELED, so the discussion screen must return its
		// data with that code; the vote count and voted state are copied into the item at
		// selectId, which assumes the list has not been reloaded since the click.
		if (resultCode == 0 && data != null) {
			EducationItem item = (EducationItem) data
					.getSerializableExtra("bean_obj");
			list.get(selectId).setVoteNum(item.getVoteNum());
			list.get(selectId).setIsVoted(item.getIsVoted());
			updatePageData(list);
		}
	}

	/**
	 * 底部刷新事件
	 */
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer animation is ended at once; loading itself completes asynchronously through
		// the callbacks.
		mPullToRefreshView.onFooterRefreshComplete();
		// Example: with totlePage 3 and pageNum 3, pageNum becomes 4, 3 >= 4 fails, so load-more
		// is disabled and no request is sent; pageNum stays 4 until a header refresh resets it.
		pageNum++;
		if (totlePage >= pageNum) {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
			requestPageData(pageNum);
		} else {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}
	}

	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.onHeaderRefreshComplete();
		// Resets paging so requestPageData rebuilds the list from the first page.
		pageNum = 1;
		requestPageData(pageNum);
	}
}
