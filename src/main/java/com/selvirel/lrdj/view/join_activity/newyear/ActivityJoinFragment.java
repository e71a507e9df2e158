/*
 * Shows the joined-activity list in pages of ten, which a pull gesture refreshes or extends.
 * onRefresh and onLoadMore set the page counter and call request, which sends the page number and
 * row count through a presenter created on first use. This fragment is passed to that presenter as
 * the ActivityListView. onGetListSuccess appends the rows, works out the page count and turns
 * pull-to-load on or off; onGetListFailed shows the error view. The rows live in one list shared
 * with the adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.activity.newyear.ActivityListResBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.join_activity.newyear.ActivityListPresenter;
import com.selvirel.lrdj.presenter.join_activity.newyear.ActivityListPresenterImpl;
import com.selvirel.lrdj.view.join_activity.spokesman.ActivityExplainActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.SpokesManHomeActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加入活动列表
 */
public class ActivityJoinFragment extends Fragment implements ActivityListView ,XListView.IXListViewListener{

    // 默认内填充页面
    public View defaultPage;
    // 进度条对话框
    private View progressPage;
    // 网络错误显示窗口
    private View loadError;
    // 暂无数据显示窗口
    private View noData;

    private XListView listView;
    private ActivityListAdapter adapter;
    private ActivityListPresenter activityListPresenter;


    /**
     * The adapter receives this same instance in init, so the list is cleared and appended in
     * place; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<ActivityItemBean> activityList= new ArrayList<ActivityItemBean>();
    /**
     * The 1-based page requested next; onRefresh resets it to 1 and onLoadMore increments it
     * before each request.
     */
    private int currentPage = 1;
    private final int pageNum = 10;// 每页显示的条数
    /**
     * Recomputed from the server's total in onGetListSuccess, where it decides whether pulling up
     * may load another page.
     */
    private int totalPage = 0; // 总页数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_list,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come first because showProgressBar and onRefresh use the views and adapter it
        // sets up.
        init();
        // The first load starts here: the hosting tab activity's first onResume comes before the
        // pager has made this view, so its onRefresh is skipped.
        showProgressBar();
        onRefresh();
    }

    /**
     * Looks up the state views and the list in the inflated layout, so it needs getView() to be
     * non-null, which is why it runs from onViewCreated.
     */
    private void init() {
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
                // The list reports positions one ahead of activityList, so position 1 reads index
                // 0.
                int pos = position-1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean_obj",activityList.get(pos));

                // An act type of "0" opens the detail page; any other value, including null, goes
                // to the personal home page. Either page receives the bean in the bundle under
                // "bean_obj".
                if("0".equals(activityList.get(pos).getActType())){
                    //全园活动
                    PageUtils.getInstance().startActivity(getActivity(), ActivityDetailActivity.class, bundle);
                }else {
                    //个人活动
                    toActHomePage(bundle);
                }


            }
        });
        adapter = new ActivityListAdapter(getActivity(), activityList);
        listView.setAdapter(adapter);
    }

    /**
     * 个人活动页面
     * @param bundle
     */
    private void toActHomePage(Bundle bundle){
        PageUtils.getInstance().startActivity(getActivity(), SpokesManHomeActivity.class,bundle);
    }


    /**
     * 活动说明页面
     * @param bundle
     */
    private void toActExplain(Bundle bundle){
        PageUtils.getInstance().startActivity(getActivity(), ActivityExplainActivity.class,bundle);
    }


    @Override
    public void onRefresh() {
        // The tab activity's onResume can call this before the view exists. init has not run at
        // that point, so adapter is still null and the notifyDataSetChanged call below would
        // throw.
        if (getView() == null) {
            return;
        }
        // Stale rows are dropped before the request, so page 1 is not appended after them.
        if (activityList != null && activityList.size() > 0) {
            activityList.clear();
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        totalPage = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting, so after page 2 is shown, a pull-up asks for page 3.
        currentPage++;
        request();
    }

    private void request() {
        // Created by the first request and reused for every later page and refresh.
        if (activityListPresenter == null) {
            activityListPresenter = new ActivityListPresenterImpl(getActivity(), this);
        }
        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        params.put("pageRow", pageNum);
        activityListPresenter.getActivityList(params,"1");
    }

    @Override
    public void onGetListSuccess(int totalCount, ActivityListResBean activityListResBean) {
        // Both indicators are stopped whichever gesture started the request, before the content is
        // checked.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (activityListResBean != null) {
            if (activityListResBean.getContent() != null && activityListResBean.getContent().size() > 0) {
                showPage();
                // Ceiling division: a total of 25 gives 25 % 10 = 5, so 25 / 10 + 1 = 3 pages; a
                // total of 20 gives exactly 2.
                if (totalCount % pageNum == 0) {
                    totalPage = totalCount / pageNum;
                } else {
                    totalPage = totalCount / pageNum + 1;
                }

                // With 3 pages, loading page 3 makes currentPage >= totalPage and turns
                // pull-to-load off. A total under ten also turns it off, since everything fits on
                // page 1.
                if(totalCount < pageNum || currentPage >= totalPage){
                    listView.setPullLoadEnable(false);
                }else {
                    listView.setPullLoadEnable(true);
                }
                // Appends rather than replaces; this relies on onRefresh having cleared the list
                // before page 1.
                activityList.addAll(activityListResBean.getContent());
                adapter.notifyDataSetChanged();
            } else {
                // Null or empty content hides the list behind the no-data view.
                showNoData();
            }
        } else {
            showNoData();
        }
    }

    @Override
    public void onGetListFailed(String code, String msg) {
        // Any failure switches the area to the error view and hides rows already loaded.
        showLoadError();
    }


    private void showPage() {
        defaultPage.setVisibility(View.GONE);
        progressPage.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showLoadError() {
        defaultPage.setVisibility(View.VISIBLE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    private void showNoData() {
        defaultPage.setVisibility(View.VISIBLE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Shown before the first load; the list stays hidden until showPage runs on a non-empty
     * response.
     */
    private void showProgressBar() {
        progressPage.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        defaultPage.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }
}
