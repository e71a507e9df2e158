/*
 * Shows a paged, pull-to-refresh list of activities, fetched through a presenter that reports back
 * via onGetListSuccess or onGetListFailed. onRefresh empties the shared activityList and asks for
 * page 1, while onLoadMore advances currentPage and asks for the next page; each successful page
 * is appended to the same list the adapter reads. The success callback works out totalPage from
 * the total count to decide whether pulling up to load more stays on. The show methods switch
 * between progress, error, no-data and list states. Tapping a row opens a page chosen by the
 * item's act type and open status.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.activity.newyear.ActivityListResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.join_activity.newyear.ActivityListPresenter;
import com.selvirel.lrdj.presenter.join_activity.newyear.ActivityListPresenterImpl;
import com.selvirel.lrdj.view.join_activity.spokesman.ActivityExplainActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.SpokesManHomeActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityAllFragment extends Fragment implements ActivityListView, XListView.IXListViewListener {

	private XListView listView;
	private ActivityListAdapter adapter;
	/**
	 * This one list instance is handed to the adapter and is only cleared or appended in place,
	 * never reassigned, so notifyDataSetChanged is enough for the adapter to see changes.
	 */
	private List<ActivityItemBean> activityList = new ArrayList<>();

	private ActivityListPresenter activityListPresenter;
	private int currentPage = 1;
	private int totalPage = 0;
	/**
	 * Sent as pageRow with each request and used as the divisor when working out totalPage.
	 */
	private final int pageNum = 10;
	
	public View defaultPage;
	private View progressPage;
	private View loadError;
	private View noData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_list, container,false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
		// The progress state is shown first, then page 1 is requested: the hosting tab's first
		// onResume comes before the pager has made this view, so its refresh is skipped.
		showProgressBar();
		onRefresh();
	}
	private void init(){
		
		// Every lookup goes through getView(), so init only works after onCreateView has returned
		// the inflated layout.
		defaultPage = getView().findViewById(R.id.default_page);
		progressPage = getView().findViewById(R.id.progressbar_layout);
		loadError = getView().findViewById(R.id.loaderror_msg_layout);
		noData = getView().findViewById(R.id.nodata_msg_layout);
		
		listView = (XListView) getView().findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list has a header row, so shift by one
				int mPosition = position-1;
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean_obj", (Serializable) activityList.get(mPosition));
				// Act type "0" opens the detail page. Any other type opens the home page when open
				// status is "1". Otherwise app type "001" only gets a toast, and every other app
				// type opens the explanation page.
				if("0".equals(activityList.get(mPosition).getActType())){
					PageUtils.getInstance().startActivity(getActivity(), ActivityDetailActivity.class, bundle);
				}else{
					if(activityList.get(mPosition).getOpenstatus().equals("1")){
						toActHomePage(bundle);
					}else{
						if (AppConfig.appType.equals("001")) {
							ModuleInterface.getInstance().showToast(getActivity(),"幼儿园未参与该活动", Toast.LENGTH_SHORT);
						}else {
							toActExplain(bundle);
						}
					}
				}
			}
		});
		adapter = new ActivityListAdapter(getActivity(), activityList);
		listView.setAdapter(adapter);
	}
	/**
	 * 去加入活动幼儿园主页
	 */
	private void toActHomePage(Bundle bundle){
		PageUtils.getInstance().startActivity(getActivity(),SpokesManHomeActivity.class, bundle);
	}
	
	/**
	 * 去活动说明页
	 */
	private void toActExplain(Bundle bundle){
		PageUtils.getInstance().startActivity(getActivity(),ActivityExplainActivity.class, bundle);
	}
	
	@Override
	public void onRefresh() {
		// Without a view, init has not set up listView or adapter yet, so nothing is cleared or
		// requested.
		if (getView() == null) {
			return;
		}
		if(activityList!=null && activityList.size()>0){
			activityList.clear();
			adapter.notifyDataSetChanged();
		}
		// Page 1 is requested again from scratch, and totalPage is held at 1 until the response
		// sets the real count.
		currentPage=1;
		totalPage = 1;
		request();
	}
	
	@Override
	public void onLoadMore() {
		// The page number is raised without checking totalPage; pulling past the last page is
		// blocked only by setPullLoadEnable in onGetListSuccess.
		currentPage = currentPage + 1;
		request();
	}
	
	/**
	 * 请求活动列表
	 */
	public void request() {
		if(activityListPresenter==null){
			// Made on first use, with this fragment as the view the presenter calls back.
			activityListPresenter = new ActivityListPresenterImpl(getActivity(), this);
		}
		RequestParams params = new RequestParams();
		params.put("page", currentPage);
		params.put("pageRow", pageNum);
		activityListPresenter.getActivityList(params,"0");
	}
	@Override
	public void onGetListSuccess(int totalCount,ActivityListResBean activityListResBean) {
		// Both indicators are stopped because the callback cannot tell whether a refresh or a
		// load-more started the request.
		listView.stopRefresh();
		listView.stopLoadMore();
		
		if(activityListResBean!=null){
			if(activityListResBean.getContent()!=null && activityListResBean.getContent().size()>0){
				showPage();
				// Rounds the page count up, so 23 items at 10 per page give 23 / 10 + 1 = 3 pages,
				// while 20 items give exactly 2.
				if (totalCount % pageNum == 0) {
					totalPage = totalCount / pageNum;
				} else {
					totalPage = (totalCount / pageNum) + 1;
				}
				// With 23 items, page 1 of 3 keeps load-more on and page 3 turns it off. A total
				// under 10 means a single page and also turns it off.
				if (totalCount >= pageNum && currentPage <totalPage) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				// New rows are appended after the page checks, so the list grows page by page
				// until the next refresh clears it.
				activityList.addAll(activityListResBean.getContent());
				adapter.notifyDataSetChanged();
			}else{
				showNoData();
			}
		}else{
			showNoData();
		}
	}
	
	@Override
	public void onGetListFailed(String code,String msg) {
		// Any failure hides the list and shows the error state, whatever was on screen before.
		showLoadError();
	}
	
	private void showPage(){
		defaultPage.setVisibility(View.GONE);
		progressPage.setVisibility(View.VISIBLE);
		loadError.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	private void showLoadError(){
		defaultPage.setVisibility(View.VISIBLE);
		progressPage.setVisibility(View.GONE);
		loadError.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	private void showNoData(){
		defaultPage.setVisibility(View.VISIBLE);
		progressPage.setVisibility(View.GONE);
		loadError.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	/**
	 * defaultPage stays visible here with only the progress view shown, and the list is hidden
	 * until a response arrives.
	 */
	private void showProgressBar(){
		progressPage.setVisibility(View.VISIBLE);
		loadError.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);
		defaultPage.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
}
