/*
 * Shows a pageable list of lesson plans that can be narrowed by a grade tab, a category tab with
 * an activity sub-list, and a title keyword. onCreate builds the filter menu, then wires the list,
 * pull-to-refresh and search box, and finally asks the presenter for a recommended list. Every
 * later request goes through requestSearch, which sends the same six parameters taken from the
 * shared filter fields and currentPage. The presenter answers through the LessonplanViewImpl
 * callbacks. These fill the adapter-backed listData, set pull and load-more state from pageNum,
 * and switch between the list, no-data and load-error panels. Tapping a row opens
 * KindergartenWebView with the plan's file path.
 */
package com.selvirel.lrdj.view.lessonplan;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.lessonplan.LessonplanBean;
import com.selvirel.lrdj.beans.lessonplan.LessonplanListBean;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.AppUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.view.PullToRefreshView;
import com.selvirel.lrdj.presenter.lessonplan.LessonplanPresenter;
import com.selvirel.lrdj.presenter.lessonplan.LessonplanPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.lessonplan.menu.adapter.TextAdapterBean;
import com.selvirel.lrdj.view.lessonplan.menu.view.ExpandTabView;
import com.selvirel.lrdj.view.lessonplan.menu.view.ViewLeft;
import com.selvirel.lrdj.view.lessonplan.menu.view.ViewMiddle;
import com.selvirel.lrdj.view.register.kindergarten.open.ClearEditText;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 优质教案展示页面
 */
public class LessonplanActivity extends UIDetailActivity implements
        LessonplanViewImpl, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    //  优质教案业务类
    private LessonplanPresenterImpl lessonplanPresenter = null;

    /**
     * The 1-based page sent as "page". Each new search or pull-down sets it to 1, load-more raises
     * it before the request, and the failure callbacks lower it again.
     */
    private int currentPage = 1;
    /**
     * Total page count, computed from each page-1 search result whose total count parses. While
     * it is 0, load-more stays disabled.
     */
    private int pageNum = 0;
    /**
     * Page size, sent as pageRow and also parsed as the divisor for the total page count, so it
     * must stay a numeric string.
     */
    private String PAGENUM = "10";
    private String queryStr = "";//搜索关键字
    private String isTop = "";//是否置顶
    private String bizChildType = "";//类别
    private String viewScopeType = "";//年级
    /**
     * Backing list shared with the adapter. The callbacks change it in place and then notify the
     * adapter, so it must not be reassigned after init.
     */
    private List<LessonplanBean> listData = null;
    private LessonAdapter adapter = null;
    private ListView listView = null;
    private Button searchBtn = null;
    private ClearEditText searchEditText = null;

    private ExpandTabView expandTabView;
    private ViewLeft viewLeft;
    private ViewMiddle viewMiddle;
    /**
     * Dropdown views in tab order. A view's index here is the tab position returned by getPositon,
     * and it matches the order of mTextArray and maxHArray.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Maps each label shown in the menus to the code sent to the server. Selections are looked up
     * by their shown text, so a label missing here gives a null filter value.
     */
    private HashMap<String, String> searchKeysHashMap = new HashMap<String, String>();

    private PullToRefreshView mPullToRefreshView;
    /**
     * default_page holds the noData and loadError panels; the show*_part methods toggle it against
     * the pull-to-refresh list.
     */
    View default_page, loadError, noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.lessonplan_activity_view, com.selvirel.lrdj.common.R.color.white);
        // The menu is built first because it needs only the tab view. init and initPartPage must
        // run before requestRecommend, because its callbacks use the adapter, refresh view and
        // panels those methods set up.
        initMenuView();
        MyApplication.getInstance().addActivity(this);
        init();
        requestRecommend();
    }

    private void init() {
        setPageName("优质教案");

        //刷新控件
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        //对刷新控件参数设置
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        mPullToRefreshView.setEnablePullTorefresh(true);

        listView = (ListView) findViewById(R.id.lessonplan_activity_listview);
        listData = new ArrayList<LessonplanBean>();
        adapter = new LessonAdapter(LessonplanActivity.this, listData);
        listView.setAdapter(adapter);

        searchBtn = (Button) findViewById(R.id.lessonplan_activity_searchbtn);
        searchEditText = (ClearEditText) findViewById(R.id.lessonplan_activity_searchedittext);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandTabView != null) expandTabView.onSelectedButton();
                AppUtils.closeKeyboard(LessonplanActivity.this, searchEditText);
                // Page 1 makes the search-success callback recompute pageNum and clear the list
                // instead of appending to it.
                currentPage = 1;
                queryStr = searchEditText.getText().toString();
                requestSearch();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LessonplanBean itemBean = (LessonplanBean) parent.getItemAtPosition(position);

                Log.e(LessonplanActivity.class.getName(), itemBean.toString());

                BannerImageItem bannerImageItem = new BannerImageItem();
                bannerImageItem.setActionType("0");
                bannerImageItem.setTitle(itemBean.getTitleInfo());
                // The same business-type code is the key used to look up the page URL in
                // Urls.getUrlByCode().
                bannerImageItem.setBusinessType("YSTZ1001007");
                bannerImageItem.setBusinessURL(Urls.getUrlByCode().get("YSTZ1001007"));

                Bundle bundle = new Bundle();
                // The target page receives the plan's path prefixed with "file=", and the item
                // built above under "bean_obj".
                bundle.putString("filepath", "file=" + itemBean.getFilePath());
                bundle.putSerializable("bean_obj", bannerImageItem);
                PageUtils.getInstance().startActivity(LessonplanActivity.this.getApplicationContext(), KindergartenWebView.class, bundle);
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                AppUtils.closeKeyboard(LessonplanActivity.this, searchEditText);
                // Returning false leaves the event to the list, so scrolling and item clicks still
                // work while the keyboard is closed.
                return false;
            }
        });

        showPage();
        initPartPage();
    }

    /**
     * Loads the first, recommended list without a progress dialog, using the same parameters as
     * requestSearch; the result arrives in onLessonplanRecommondSuccess.
     */
    private void requestRecommend() {
        // The presenter is created on the first request and reused, with this activity passed as
        // both context and view.
        if (lessonplanPresenter == null) {
            lessonplanPresenter = new LessonplanPresenter(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("pageRow", PAGENUM);
        params.add("page", "" + currentPage);
        params.add("bizChildType", bizChildType);
        params.add("titleInfo", queryStr);
        params.add("viewScope", viewScopeType);
        params.add("isTop", isTop);
        lessonplanPresenter.getLessonplanRecommendedData(params);
    }

    /**
     * Shows a progress dialog, which every presenter callback dismisses, then requests page
     * currentPage with the current filters. The reply arrives in onLessonplanSearchSuccess or in
     * one of the failure callbacks.
     */
    private void requestSearch() {
        ModuleInterface.getInstance().showProgressDialog(LessonplanActivity.this, null);
        if (lessonplanPresenter == null) {
            lessonplanPresenter = new LessonplanPresenter(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("pageRow", PAGENUM);
        params.add("page", "" + currentPage);
        params.add("bizChildType", bizChildType);
        params.add("titleInfo", queryStr);
        params.add("viewScope", viewScopeType);
        params.add("isTop", isTop);
        lessonplanPresenter.getLessonplanSearchDataByQueryParams(params);
    }

    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        Log.e(LessonplanActivity.class.getName(), "onHttpFailed=" + msg);
        // Rows already shown are kept; the load-error panel appears only when nothing has loaded
        // yet.
        if (listData.size() < 1) {
            showLoadError_part();
        }

        // 还原
        if (currentPage != 1 && currentPage > 1) {
            // Undoes the load-more increment so the next pull-up asks for the same page again. For
            // example, a failed page 3 sets currentPage back to 2, and with pageNum 5 load-more
            // stays on.
            currentPage--;
        }

        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.setEnablePullTorefresh(true);

        // Load-more is allowed only while pages remain. With pageNum 3, pages 1 and 2 keep it on
        // and page 3 turns it off; pageNum 0 always turns it off, since currentPage is at least 1.
        if (pageNum > currentPage) {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onLessonplanRecommondSuccess(LessonplanListBean listData) {
        // The parameter shadows the field: this.listData is the adapter's list, which is replaced
        // wholesale here because recommendations are not paged.
        if (listData != null && listData.getContent() != null) {
            this.listData.clear();
            this.listData.addAll(listData.getContent());
            adapter.notifyDataSetChanged();
        }

        // Both gestures are turned off after recommendations, so only the search button or a
        // filter choice starts the first search, and that search's callback turns them back on.
        mPullToRefreshView.setEnablePullTorefresh(false);
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        Log.e(LessonplanActivity.class.getName(), "onLessonplanRecommondSuccess=" + listData);
        // An empty recommendation shows the no-data panel instead of the list.
        if (this.listData.size() > 0) {
            showPage_part();
        } else {
            showNoData_part();
        }
    }

    @Override
    public void onLessonplanSearchSuccess(LessonplanListBean listData) {
        ModuleInterface.getInstance().dismissProgressDialog();
        Log.e(LessonplanActivity.class.getName(), "onLessonplanSearchSuccess=" + listData);
        if (listData != null && listData.getContent() != null) {
            // The total is computed for every page-1 result, and later pages reuse it. An
            // unparsable total leaves pageNum at 0, which keeps load-more off.
            if (currentPage == 1) {
                try {
                    int t = Integer.parseInt(listData.getTotalCount());
                    pageNum = CommonUtil.totlePage(Integer.parseInt(PAGENUM), t);
                } catch (Exception e) {
                    pageNum = 0;
                }
            }
            Log.e(LessonplanActivity.class.getName(), "pageNum=" + pageNum + "," + listData.getPage());
            // Page 1 replaces the list; later pages append to it.
            if (currentPage == 1) {
                this.listData.clear();
            }
            mPullToRefreshView.onHeaderRefreshComplete();
            mPullToRefreshView.setEnablePullTorefresh(true);

            // Same remaining-pages rule as in onHttpFailed.
            if (pageNum > currentPage) {
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
            } else {
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
            this.listData.addAll(listData.getContent());
            adapter.notifyDataSetChanged();
        }
        // The panel is chosen from the rows now held, not from the response, so a null response
        // after earlier pages still shows the list.
        if (this.listData.size() > 0) {
            showPage_part();
        } else {
            showNoData_part();
        }
    }

    @Override
    public void onLessonplanFailed(String code, String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        Log.e(LessonplanActivity.class.getName(), "onLessonplanFailed code=" + code + ",msg=" + msg);
        // A business failure with no rows shows the no-data panel rather than load-error; the page
        // rollback and refresh handling match onHttpFailed.
        if (listData.size() < 1) {
            showNoData_part();
        }
        // 还原
        if (currentPage != 1 && currentPage > 1) {
            currentPage--;
        }
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.setEnablePullTorefresh(true);

        if (pageNum > currentPage) {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        } else {
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        //上拉加载更多
        currentPage++;
        requestSearch();//上拉加载更多需要重新请求搜索列表
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //下拉刷新
        currentPage = 1;
        requestSearch();//重新刷新时，请求重新列表
    }

    private void initMenuView() {
        //key为选项的名字，value 优质教案中表明该项的一个标志
        searchKeysHashMap.put("全部年级", "");
        searchKeysHashMap.put("托班", "0");
        searchKeysHashMap.put("小班", "1");
        searchKeysHashMap.put("中班", "2");
        searchKeysHashMap.put("大班", "3");
        searchKeysHashMap.put("大大班", "5");

        searchKeysHashMap.put("全部类别", "");
        searchKeysHashMap.put("全部类别", "");
        searchKeysHashMap.put("区角设置", "10");
        searchKeysHashMap.put("教学计划表", "20");
        searchKeysHashMap.put("教学网络图", "30");
        searchKeysHashMap.put("美劳指南", "40");
        searchKeysHashMap.put("教学活动", "50");

        // This label and 教学活动 both map to 50, so picking the sub-list's first entry sends the same
        // category as picking the group.
        searchKeysHashMap.put("全部教学活动", "50");
        searchKeysHashMap.put("语言活动", "51");
        searchKeysHashMap.put("体能活动", "52");
        searchKeysHashMap.put("数学活动", "53");
        searchKeysHashMap.put("音乐活动", "54");
        searchKeysHashMap.put("美术活动", "55");
        searchKeysHashMap.put("社会活动", "56");
        searchKeysHashMap.put("科学活动", "57");
        searchKeysHashMap.put("健康活动", "58");

        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        String[] items = new String[]{"全部年级", "托班", "小班", "中班", "大班", "大大班"};
        // Values line up with items by index and repeat the grade codes in searchKeysHashMap, but
        // the grade listener still resolves the code from the shown text.
        String[] itemsVaule = new String[]{"", "0", "1", "2", "3", "5"};

        viewLeft = new ViewLeft(this, items, itemsVaule);

        ArrayList<TextAdapterBean> groups = new ArrayList<TextAdapterBean>();
        TextAdapterBean a1 = new TextAdapterBean();
        a1.setTitle("全部类别");
        groups.add(a1);
        TextAdapterBean a2 = new TextAdapterBean();
        a2.setTitle("区角设置");
        groups.add(a2);
        TextAdapterBean a3 = new TextAdapterBean();
        a3.setTitle("教学计划表");
        groups.add(a3);
        TextAdapterBean a4 = new TextAdapterBean();
        a4.setTitle("教学网络图");
        groups.add(a4);
        TextAdapterBean a5 = new TextAdapterBean();
        a5.setTitle("美劳指南");
        groups.add(a5);
        TextAdapterBean a6 = new TextAdapterBean();
        a6.setTitle("教学活动");
        a6.setIsShowIcon(true);
        groups.add(a6);

        // Sub-lists are keyed by group index. Groups 0 to 4 get empty lists, and only group 5,
        // 教学活动 (shown with an icon), lists activity types.
        SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
        children.put(0, new LinkedList<String>());
        children.put(1, new LinkedList<String>());
        children.put(2, new LinkedList<String>());
        children.put(3, new LinkedList<String>());
        children.put(4, new LinkedList<String>());

        LinkedList<String> activitys = new LinkedList<String>();
        activitys.add("全部教学活动");
        activitys.add("语言活动");
        activitys.add("体能活动");
        activitys.add("数学活动");
        activitys.add("音乐活动");
        activitys.add("美术活动");
        activitys.add("社会活动");
        activitys.add("科学活动");
        activitys.add("健康活动");
        children.put(5, activitys);

        viewMiddle = new ViewMiddle(this, groups, children, 0);

        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部年级");
        mTextArray.add("全部类别");
        // Each dropdown's height is capped by getChildMaxHight from its row count: 6 grade rows
        // and 6 category groups.
        int lh = getChildMaxHight(items.length);
        int rh = getChildMaxHight(groups.size());

        // Heights are indexed like mViewArray and mTextArray: 0 for the grade tab, 1 for the
        // category tab.
        int[] maxHArray = new int[2];
        maxHArray[0] = lh;
        maxHArray[1] = rh;
        expandTabView.setValue(mTextArray, mViewArray, maxHArray);

        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                // The grade code comes from the shown text through searchKeysHashMap; the first
                // argument is not used.
                viewScopeType = searchKeysHashMap.get(showText);
                onRefresh(viewLeft, showText);
            }
        });

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText) {
                // The category code is resolved from the label in the same way.
                bizChildType = searchKeysHashMap.get(showText);
                onRefresh(viewMiddle, showText);
            }

            @Override
            public void getKeyId(String keyId) {

            }
        });
    }

    /**
     * Shared by both menus. It closes the open dropdown, shows the chosen label on its tab, and
     * restarts the search at page 1 with whatever keyword is in the box, even if the search button
     * was not pressed.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        // A negative position means the view is not one of the tabs, so no title changes.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }

        currentPage = 1;
        queryStr = searchEditText.getText().toString();
        requestSearch();
    }

    /**
     * Matches by reference, returning the tab index or -1.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // The back press goes first to expandTabView.onPressBack(), and the activity finishes only
        // when that returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    /**
     * Caps a dropdown's height. Rows are 45dp, and three 50dp title bars are reserved from the
     * screen height. The result is the total row height, but no more than 90% of the screen left
     * after the three bars.
     */
    private int getChildMaxHight(int num) {
        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        int titleHight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                        .getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 45, getResources()
                        .getDisplayMetrics());

        int ch = (num * h);
        int m = titleHight + ch + titleHight + titleHight;
        int i = (int) (displayHeight * 0.5);

        int maxH;
        // For example, at density 2 (title 100px, row 90px) on a 1920px screen with 6 rows: ch is
        // 540, m is 840, x is 1458, and the height is 540. With 20 rows on a 1280px screen, m is
        // 2100 and the height is 882.
        if (m > displayHeight) {
            maxH = (int) ((displayHeight - titleHight * 3) * 0.9);
        } else {
            int x = (int) ((displayHeight - titleHight * 3) * 0.9);
            maxH = x > ch ? ch : x;
        }
        return maxH;
    }

    /**
     * Must run before any show*_part call, because those methods dereference these views.
     */
    private void initPartPage() {
        loadError = findViewById(com.selvirel.lrdj.common.R.id.loaderror_msg_part_layout);
        noData = findViewById(com.selvirel.lrdj.common.R.id.nodata_msg_part_layout);
        default_page = findViewById(R.id.default_page);
    }

    private void showNoData_part() {
        mPullToRefreshView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        default_page.setVisibility(View.VISIBLE);
    }

    private void showLoadError_part() {
        default_page.setVisibility(View.VISIBLE);
        mPullToRefreshView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    private void showProgressBar_part() {
        default_page.setVisibility(View.VISIBLE);
        mPullToRefreshView.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
    }

    /**
     * Shows the list and hides default_page along with both message panels.
     */
    private void showPage_part() {
        mPullToRefreshView.setVisibility(View.VISIBLE);
        default_page.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
    }

}
