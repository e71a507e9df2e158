/*
 * Shows a paged list of filter keywords for the configured school and lets the user add a keyword
 * through an input dialog or delete one from a list row. Requests go through the presenter built
 * in onCreate, which answers on the KeyWordViewImpI callbacks below. pageNum, totlePage and list
 * are shared between the request methods and those callbacks: a page-1 request starts a fresh
 * list, and each successful response appends its rows before the adapter is refreshed. The state
 * field records whether the last manage call was an add or a delete so the result callbacks can
 * pick their message, and a successful add or delete reloads from page 1.
 */
package com.selvirel.lrdj.view.securitysetting.keyWord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.selvirel.lrdj.beans.securitysetting.keyWord.KeyWordListItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.securitysetting.keyWord.KeyWordPresenter;
import com.selvirel.lrdj.presenter.securitysetting.keyWord.KeyWordPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字过滤
 *
 */
public class KeyWordActivity extends UIDetailActivity implements
		KeyWordViewImpI, XListView.IXListViewListener {
	private Button addKeyWordBtn;
	private XListView xListView;
	private Context context;
	/**
	 * 1-based page of the last list request; load-more increments it, and a refresh or a
	 * successful add or delete resets it to 1.
	 */
	private int pageNum = 1;
	/**
	 * Rows per page, sent as pageRow and used to turn the server's total count into a page count.
	 */
	private int pageSize = 10;
	/**
	 * Page count from the last successful list response; it stays zero until one arrives, so a
	 * load-more before that stops without sending a request.
	 */
	private int totlePage;
	private KeyWordAdapter keyWordAdapter;
	private KeyWordPresenterImpI keyWordPresenterImpI;
	/**
	 * Rows accumulated across pages; replaced by a new list on every page-1 request and appended
	 * to by each list success.
	 */
	private List<KeyWordListItemBean> list;
	/**
	 * "0" for add or "1" for delete, set by keyWordManger and read by both manage callbacks.
	 */
	private String state = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.keywordlistview);
		context = this;
		// The presenter receives this activity as its view, so its results come back through the
		// KeyWordViewImpI methods below.
		keyWordPresenterImpI = new KeyWordPresenter(context, this);
		initPage();
	}

	private void initPage() {
		showPage();
		setPageName("关键字过滤");
		xListView = (XListView) findViewById(R.id.keyWord_listview);
		addKeyWordBtn = (Button) findViewById(R.id.addKeyWordBtn);
		addKeyWordBtn.setOnClickListener(this);
		// Loads page 1 on start; the list field is created inside this call, before any success
		// callback can append to it.
		requestKeyWordList(pageNum);

		// Row taps do nothing; deletion starts from each row's close image in KeyWordAdapter
		// instead.
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});
	}

	private void requestKeyWordList(int pageNum) {
		ModuleInterface.getInstance().showProgressDialog(context, null);
		// Requesting page 1 replaces the list object, so earlier rows are dropped; later pages
		// keep appending to the same object.
		if (pageNum == 1) {
			list = new ArrayList<KeyWordListItemBean>();
		}

		RequestParams requestParams_list = new RequestParams();
		requestParams_list.add("schoolId", AppConfig.schoolId);
		requestParams_list.add("page", pageNum + "");
		requestParams_list.add("pageRow", pageSize + "");
		MyLog.log("+++++++++requestKeyWordList+++++++++++");
		keyWordPresenterImpI.getkeyWordList(requestParams_list);
	}

	/**
	 * 添加删除关键字
	 */
	private void keyWordManger(String state, String keyWord) {
		// Stored before the request because the manage callbacks receive no action type and must
		// tell add from delete.
		this.state = state;
		RequestParams requestParams = new RequestParams();

		requestParams.add("schoolId", AppConfig.schoolId);

		requestParams.add("state", state);
		// 如果state为0：添加，传keyWord 关键字
		if (state.equals("0")) {
			requestParams.add("keyWord", keyWord);
		} else {
			// 如果state为1：删除，传keyWord ID
			requestParams.add("keyWordId", keyWord);
		}
		// The presenter answers with onKeyWordManagerSuccess or onKeyWordManagerFailed.
		keyWordPresenterImpI.keyWordManager(requestParams);
	}

	private void updateKeyWord(List<KeyWordListItemBean> list) {
		xListView.setVisibility(View.VISIBLE);
		// The adapter is created on the first successful load. Later loads hand it the current
		// list, which is needed because a page-1 request replaces the list object the adapter
		// holds.
		if (keyWordAdapter == null) {
			keyWordAdapter = new KeyWordAdapter(this, context, list);
			xListView.setAdapter(keyWordAdapter);
		} else {
			keyWordAdapter.setList(list);
			keyWordAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.addKeyWordBtn:
				// The right button passes the typed text to keyWordManger as an add; the left
				// button does nothing.
				ModuleInterface.getInstance().inputDialog(context, "", "取消", "添加",
						new SDKDialogClickListener() {

							@Override
							public void rightButtonClick(String keyWord) {
								keyWordManger("0", keyWord);
							}

							@Override
							public void leftButtonClick(String falg) {
							}

						},false);

				break;

			default:
				break;
		}

	}

	// ============================接口回调====================================

	// 获取关键字列表
	@Override
	public void onKeyWordListSuccess(List<KeyWordListItemBean> content,
									 int totleCount) {
		ModuleInterface.getInstance().dismissProgressDialog();
		totlePage = CommonUtil.totlePage(pageSize, totleCount);
		// Pull-to-load stays enabled only while the page count exceeds the page just loaded, so
		// after page 3 of 3 it is switched off.
		if (totlePage > pageNum) {
			xListView.setPullLoadEnable(true);
		} else {
			xListView.setPullLoadEnable(false);
		}
		MyLog.log("共计页数为：" + totlePage);
		// Rows are appended to the list created by the last page-1 request, so earlier pages stay
		// on screen.
		list.addAll(content);
		updateKeyWord(list);
	}

	@Override
	public void onKeyWordListFailed(String retCode, String retMsg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// When rows are already shown, a failure only shows a toast and keeps them; with nothing
		// loaded, the list view is hidden.
		if (list!=null&&list.size()>0) {
			ModuleInterface.getInstance().showToast(context, "关键字加载失败", Toast.LENGTH_SHORT);
		}else{
			xListView.setVisibility(View.GONE);
			MyLog.log("++++++++++++++++++++");
		}
	}

	// 添加删除关键字
	@Override
	public void onKeyWordManagerSuccess(Object object) {
		// state still holds the value set by the keyWordManger call that led to this response.
		String msg = state.equals("0") ? "添加成功" : "删除成功";
		ModuleInterface.getInstance().showToast(context, msg, Toast.LENGTH_SHORT);
		// After an add or delete the whole list is reloaded from page 1 rather than patched
		// locally.
		pageNum = 1;
		requestKeyWordList(pageNum);
	}

	@Override
	public void onKeyWordManagerFailed(String retCode, String retMsg) {
		String msg = state.equals("0") ? "添加失败" : "删除失败";
		ModuleInterface.getInstance().showToast(context, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void deleteKeyWord(KeyWordListItemBean keyWordListItemBean) {
		// Called from the adapter's close image; the row's word id is sent as keyWordId with state
		// "1".
		keyWordManger("1", keyWordListItemBean.getWordId());
	}

	@Override
	public void onHttpFailed(String msg) {
		// Only the progress dialog is closed; the list and paging state stay as they were.
		ModuleInterface.getInstance().dismissProgressDialog();
	}

	@Override
	public void onRefresh() {
		// Refresh resets the pageNum field and reloads page 1, so later load-more steps start
		// again from the first page.
		pageNum = 1;
		requestKeyWordList(pageNum);
	}

	@Override
	public void onLoadMore() {
		// pageNum is advanced before the check. Once it passes totlePage no request is sent and
		// pull-to-load is switched off, and pageNum stays past the last page until a refresh or
		// reload resets it to 1.
		pageNum++;
		if (totlePage >= pageNum) {
			xListView.setPullLoadEnable(true);
			requestKeyWordList(pageNum);
		} else {
			xListView.setPullLoadEnable(false);
		}
	}

}
