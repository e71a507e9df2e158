/*
 * Shows a paged list of game-theme items requested with overStatus "1" for the configured grade
 * and child, and opens a detail screen when a row is tapped. Each resume resets to page 1 and
 * calls Topictask, which builds the request and passes it to the presenter that was created with
 * this activity as its view. Results come back in onGameThemeSuccess, which derives the page
 * count, clears the list for page 1, appends the new rows and hands the list to the adapter
 * through updatePage. onLoadMore advances pageNum and requests another page only while it is
 * within that page count. The list field is shared by the adapter and the click handler, so tapped
 * positions index straight into it.
 */
package com.selvirel.lrdj.view.topictask;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvirel.lrdj.beans.gamestheme.GameThemeItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.gametheme.GameThemePresenter;
import com.selvirel.lrdj.presenter.gametheme.GameThemePresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.ganmethem.GameThemeViewImpI;
import com.selvirel.lrdj.view.ganmethem.ganmethemdetail.GameThemeDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：任务完成情况
 */
public class TopictaskListActivity extends UIDetailActivity implements GameThemeViewImpI, XListView.IXListViewListener {
    private XListView xListView;

    private TopictaskListAdapter topictaskListAdapter;
    private GameThemePresenterImpI gameThemePresenterImpI;

    private List<GameThemeItem> list;

    /**
     * Page count from the latest successful response; stays 0 until one arrives, so onLoadMore
     * disables loading before then.
     */
    private int totlePage;
    /**
     * One-based page counter sent as "page"; it grows in onLoadMore and is reset to 1 in
     * onResume, which reloads the list from the first page.
     */
    private int pageNum = 1;
    /**
     * Rows per request, sent as "pageRow" and also used to derive totlePage.
     */
    private int pageSize = 10;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.topictasklist_view);

        context = this;

        initPage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning from a detail screen reloads
        // the list from page 1, which clears the list before its rows are added.
        pageNum = 1;
        Topictask(pageNum);
    }

    private void initPage() {
        this.setPageName("任务完成情况");

        gameThemePresenterImpI = new GameThemePresenter(context, this);

        xListView = (XListView) findViewById(R.id.topictask_listview);
        xListView.setXListViewListener(this);

        // Both pull gestures start off; load-more is switched on only once a response reports at
        // least one page.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);

        // Created before the first request in onResume, because onGameThemeSuccess clears and
        // fills this same list.
        list = new ArrayList<GameThemeItem>();

        xListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // 列表带有头部视图，位置需减一
                        int p = (int) position - 1;

                        Bundle bundle = new Bundle();
                        bundle.putString("themeId", list.get(p).getThemeId());
                        bundle.putString("businesstype", "0");
                        bundle.putString("videobg", list.get(p).getPicPath());
                        bundle.putString("pagename", list.get(p).getThemeName());

                        ModuleInterface.getInstance().startActivity(context, GameThemeDetailActivity.class, bundle);
                    }

                });
    }

    /**
     * overStatus is fixed at "1"; grade and child come from AppConfig, and page numbers are sent
     * as strings.
     */
    private void Topictask(int pageNum) {
        RequestParams params = new RequestParams();

        params.add("grade", AppConfig.gradeId);
        params.add("overStatus", "1");
        params.add("childId", AppConfig.childId);
        params.add("page", pageNum + "");
        params.add("pageRow", pageSize + "");

        gameThemePresenterImpI.GameTheme(params);
    }

    /**
     * The first call creates and attaches the adapter; later calls swap its list and notify it, so
     * rows refresh without building a new adapter.
     */
    private void updatePage(List<GameThemeItem> list) {
        if (topictaskListAdapter == null) {
            topictaskListAdapter = new TopictaskListAdapter(context, list);
            xListView.setAdapter(topictaskListAdapter);
        } else {
            topictaskListAdapter.setList(list);
            topictaskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * pageNum is raised before the check, so with totlePage 3 a call after page 3 makes it 4 and
     * only disables loading; onResume later resets it.
     */
    @Override
    public void onLoadMore() {
        pageNum++;

        if (totlePage >= pageNum) {
            xListView.setPullLoadEnable(true);
            Topictask(pageNum);
        } else {
            xListView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onGameThemeSuccess(List<GameThemeItem> list, int totleCount) {
        showPage();

        totlePage = CommonUtil.totlePage(pageSize, totleCount);
        // Load-more is only ever switched on here; switching it off is left to onLoadMore.
        if (totlePage > 0) {
            xListView.setPullLoadEnable(true);
        }

        MyLog.log("主题任务总页数：" + totlePage);

        // Page 1 replaces the contents and later pages append, so a resume does not duplicate
        // rows.
        if (pageNum == 1) {
            this.list.clear();
        }

        this.list.addAll(list);

        updatePage(this.list);
    }

    /**
     * A failure reported by the presenter shows the empty state and leaves the current list as it
     * is.
     */
    @Override
    public void onGameThemeFailed(String code, String msg) {
        showNoData();
    }

    @Override
    public void onHttpFailed(String msg) {
        showLoadError();
    }

}
