/*
 * Shows weekly plans one date range at a time and loads them page by page through a
 * PlanListPresenter. request stores the range and sends page current. onPlanListSuccess appends
 * the page to planList, works out the page count on the first page, advances current and hands the
 * list with pushListIds to a PlanListAdapter. Swipes reach onPageChange through
 * MyOnGestureListener and reload from page 1 with the next or previous range from the last
 * response. Returning from a detail screen reloads the current range for user types "0" and "1",
 * and the static userType set here is read by the plan detail adapters.
 */
package com.selvirel.lrdj.view.plan.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.plan.planlist.PlanListItem;
import com.selvirel.lrdj.beans.plan.planlist.PlanListResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.plan.planList.PlanListPresenter;
import com.selvirel.lrdj.presenter.plan.planList.PlanListPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.plan.detail.PlanDetailActivity;
import com.selvirel.lrdj.view.recipe.IGestureListener;
import com.selvirel.lrdj.view.recipe.MyOnGestureListener;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlanListActivity extends UIDetailActivity implements IGestureListener, PlanListViewImpI , XListView.IXListViewListener {
    private Context context;

    private LinearLayout weekTitleLayout;
    private TextView weekTitle;

    private XListView listView;
    private PlanListAdapter adapter;

    /**
     * Next page to request; it starts at 1 and goes up by one after each page that arrives.
     */
    private int current = 1;		  // 当前页数
    private int numOfPage = 10; 		  // 每页显示个数
    /**
     * -1 means the page count for the current range is not yet known; onPlanListSuccess sets it
     * from the first page's total.
     */
    private int totalPage = -1; 		  // 总页数

    /**
     * Holds all rows loaded so far for the current range; later pages are appended.
     */
    private List<PlanListItem> planList = new ArrayList<>(); // 周计划列表
    private PlanListPresenterImpI planListPresenter; // 周计划presenter

    /**
     * A null or empty startDate makes request send dateFlag "1" instead of a date range.
     */
    private String startDate; 			// 开始时间
    private String endDate; 			// 结束时间

    private MyOnGestureListener detector; 			// 手势
    private ViewFlipper flipper; 					// 视图切换
    private View itemView;							// 切换的item

    public static final int PLAN_LIST_RESULT = 100; //跳转到周计划详情的requestCode
    /**
     * Static, so it keeps its last value across instances and other classes such as
     * PlanDetailAdapter read it.
     */
    public static String userType = ""; //0学生，1家长，2老师

    /**
     * Latest response; onPageChange takes the next and previous ranges from it.
     */
    private PlanListResBean planListResBean;

    /**
     * Comma-separated plan ids from the launching intent; clicked ids are removed from it.
     */
    private String pushListIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentViewItem(R.layout.recipe);
        context = PlanListActivity.this;
        init();
        // userType is set after init; the touch listener and onActivityResult read it later, when
        // their events occur.
        userType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception here, such as from a launching intent without extras, is swallowed and
        // pushListIds stays as it was.
        try {
            // The extra is read only while nothing is held, so later resumes keep the ids already
            // removed by clicks.
            if (pushListIds == null || "".equals(pushListIds)) {
                Bundle bundle = getIntent().getExtras();
                pushListIds = bundle.getString(Constant.PUSH_IDS);
                // The added comma lets the click handler match an id followed by a comma,
                // including the last id.
                pushListIds += ",";
                MyLog.log("++++++计划+pushListIds(onResume)++++++:" + pushListIds);
            }
        } catch (Exception e) {
        }
    }

    private void userType(){
        try{
            // "100" maps to "0"; "010" maps to "2", or to "1" when AppConfig.userType is "0";
            // "001" maps to "2". Any other appType leaves userType as it was, and so does an
            // exception such as a null appType.
            if(AppConfig.appType.equals("100")){//学生
                userType = "0";
            }else if(AppConfig.appType.equals("010")){//教师
                userType = "2";
                if(AppConfig.userType.equals("0")){
                    userType = "1";
                }
            }else if(AppConfig.appType.equals("001")){//服务
                userType = "2";
            }
        }catch(Exception e){
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.setTouchEvent(event);
    }

    private void init(){
        weekTitleLayout = (LinearLayout) findViewById(R.id.weekTitleLayout);
        weekTitleLayout.setVisibility(View.VISIBLE);

        weekTitle = (TextView) findViewById(R.id.weekTitle);
        itemView = LayoutInflater.from(this).inflate(R.layout.plan_list,null);

        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        detector = new MyOnGestureListener(this,flipper,this);
        detector.setSlideEnable(true);

        flipper.addView(itemView);

        // Touches on the no-data page go to the gesture detector, and returning false leaves them
        // for the page's own handling.
        defaultPage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                detector.setTouchEvent(arg1);
                return false;
            }
        });
        listView = (XListView) findViewById(R.id.listView);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only for userType "0" can the detector consume list touches; other types leave
                // every touch to the list.
                if(userType.equals("0")) {
                    return detector.setTouchEvent(event);
                }else{
                    return false;
                }
            }
        });
        listView.setXListViewListener(this);
        // Only pull-up paging is offered; onLoadMore fetches the next page of the same range.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of planList, so position 1 opens planList item 0.
                int planIndex = (int) position-1;

                if(pushListIds != null && !"".equals(pushListIds)) {
                    // With pushListIds "12,34," and plan "34", ids is "12,34,," and contains
                    // "34,", so replace leaves "12,," and the adapter gets the shorter string.
                    String ids = pushListIds+",";
                    String planId = planList.get(planIndex).getPlanId() + ",";
                    if(ids.contains(planId)){//点击跳转新页面后移除列表本消息
                        pushListIds = pushListIds.replace(planList.get(planIndex).getPlanId(),"");
                        MyLog.log("+++++++pushListIds++++++:"+pushListIds);
                        adapter.setList(planList,pushListIds);
                        adapter.notifyDataSetChanged();
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("PLAN_ID", planList.get(planIndex).getPlanId());
                // The request code lets onActivityResult recognise the return from the detail
                // screen.
                PageUtils.getInstance().startActivityForResult(PlanListActivity.this, PlanDetailActivity.class, bundle,PLAN_LIST_RESULT);
            }
        });

        authority();
        // Empty dates make the first load use dateFlag "1".
        request("","");

        defaultPage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                detector.setTouchEvent(arg1);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Paging state is reset so the reload starts again at page 1 of the same range and
        // replaces the old rows instead of extending them.
        if(requestCode == PLAN_LIST_RESULT && (userType.equals("0") || userType.equals("1"))) {
            current = 1;
            totalPage = -1;
            planList = new ArrayList<>();
            request(startDate, endDate);
        }
    }

    private void request(String startDate,String endDate){
        this.startDate = startDate;
        this.endDate = endDate;

        // The presenter is built once and reused for every page.
        if(planListPresenter == null){
            planListPresenter = new PlanListPresenter(this, this);
        }

        RequestParams params = new RequestParams();
        params.add("schoolId", AppConfig.schoolId);
        params.add("userType", AppConfig.appType);//身份
        // Sends the current page and the page size; current is advanced only in onPlanListSuccess.
        params.add("page", "" + current);
        params.add("pageRow", "" + numOfPage);
        if(startDate == null || startDate.equals("")){
            params.add("dateFlag", "1");
        }else{
            params.add("startDate", startDate);
            params.add("endDate", endDate);
        }
        planListPresenter.getPlanListP(params);
    }

    private void authority(){
        if(AppConfig.appType.equals("100")){//学生
            detector.setSlideEnable(true);
            setPageName("周计划");
        }else{
            setPageName("周计划");
            detector.setSlideEnable(true);
            if(AppConfig.userType.equals("0")){//家长
            }
        }
    }

    /**
     * @function
     *            切换时间
     */
    @Override
    public void onPageChange(String event) {
        // Without a previous response there is no range to move to, so sliding is turned off.
        if(planListResBean != null) {
            current = 1;
            if (event.equals("next")) {
                // A missing next range turns sliding off instead of sending a request.
                if (planListResBean.getStartDateNext() == null || planListResBean.getEndDateNext().equals("")) {
                    detector.setSlideEnable(false);
                } else {
                    request(planListResBean.getStartDateNext(), planListResBean.getEndDateNext());
                    // A fresh list and an unknown page count make the response for the new range
                    // start a new list.
                    planList = new ArrayList<>();
                    totalPage = -1;
                }
            } else if (event.equals("previous")) {
                // The same check and reset apply to the previous range.
                if (planListResBean.getStartDateLast() == null || planListResBean.getEndDateLast().equals("")) {
                    detector.setSlideEnable(false);
                } else {
                    request(planListResBean.getStartDateLast(), planListResBean.getEndDateLast());
                    planList = new ArrayList<>();
                    totalPage = -1;
                }
            }
        }else{
            detector.setSlideEnable(false);
        }
    }

    /**
     * 禁止左右滑动切换
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Turns sliding off in every direction; onPlanListSuccess sends a message here when
            // either neighbouring range is missing.
            detector.setSlideEnable(false);
            detector.setSlideLeftEnable(false);
            detector.setSlideRightEnable(false);
            super.handleMessage(msg);
        }
    };

    @Override
    public void onPlanListSuccess(PlanListResBean planListResBean,int totleCount) {
        if(planListResBean != null){
            this.planListResBean = planListResBean;

            if(planListResBean.getStartDateNext() == null || planListResBean.getEndDateNext().equals("") || planListResBean.getStartDateLast() == null || planListResBean.getEndDateLast().equals("") ){
                handler.sendEmptyMessage(0);
            }
            if(planListResBean.getPlanList() != null && planListResBean.getPlanList().size()>0){
                String startTime = null;
                String endTime = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // The title uses the first row's dates: %tm and %td print a two-digit month
                    // and day, giving month.day-month.day followed by the suffix; a parse failure
                    // leaves the old title.
                    Date date = sdf.parse(planListResBean.getPlanList().get(0).getStartDate());
                    startTime = String.format("%tm", date) + "." + String.format("%td-", date);
                    date = sdf.parse(planListResBean.getPlanList().get(0).getEndDate());
                    endTime = String.format("%tm", date) + "." + String.format("%td", date);
                    weekTitle.setText(startTime+endTime+"本周计划");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if(totalPage == -1) {
                    // Ceiling division: 25 records at 10 per page give 2 full pages plus 1, so 3.
                    totalPage = totleCount % numOfPage == 0 ? totleCount / numOfPage : totleCount / numOfPage + 1;
                    // With a single page the pull-up loader is hidden at once.
                    if( totalPage <= 1 || totleCount <= numOfPage){
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                }

                // addAll keeps the earlier pages.
                planList.addAll(planListResBean.getPlanList()); // 加载新纪录，追加到列表中
                current++; // 页码加1
                showPage();

                if (adapter == null) {
                    // The adapter is created on the first non-empty response; after that it is
                    // only given the new list and pushListIds.
                    adapter = new PlanListAdapter(PlanListActivity.this, planList, pushListIds);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setList(planList, pushListIds);
                }

                // After page 3 of 3, current is 4, so loading more stops.
                if (current > totalPage) {
                    listView.setPullLoadEnable(false);
                }
            }else{
                // An empty page shows the no-data view, even one that follows earlier pages.
                showNoData("当前没有周计划~",R.drawable.nodata_zhoujihua);
            }
        }else {
            showNoData("当前没有周计划~",R.drawable.nodata_zhoujihua);
        }
    }

    @Override
    public void onPlanListFailed(String code, String msg) {
        // current above 1 means a page already arrived in this range, so a toast keeps the rows
        // shown; otherwise the no-data view replaces the list.
        if(current > 1){ // 翻页时失败
            ModuleInterface.getInstance().showToast(context, "数据加载失败", Toast.LENGTH_SHORT);
        }else{
            showNoData("" ,R.drawable.nodata_zhoujihua);
        }
    }

    @Override
    public void onHttpFailed(String code) {
        // Network-level failures show the load-error view on any page.
        showLoadError();
    }

    /**
     * Pull refresh is switched off in init.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Uses the stored range and the already advanced current to fetch the next page.
        request(startDate, endDate);
    }
}
