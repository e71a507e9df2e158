/*
 * Shows one weekly plan, loaded by the PLAN_ID intent extra, as a per-day item list switched by a
 * Monday–Friday radio group plus a header list of targets. What the title-bar button does depends
 * on PlanListActivity.userType and the plan's verify status. For userType "0" with status "20",
 * tapping rows toggles selections in the adapter: with none selected, 通过 sends verifyStatus "40",
 * and with some selected, 下一步 opens PlanDisAllowActivity. For userType "1" with status "30", 提交
 * first sends the edited lists through the update presenter, and only on its success sends
 * verifyStatus "20" through the check presenter. Every presenter reports transport errors to the
 * shared onHttpFailed, and a successful check returns result 100 to the caller.
 */
package com.selvirel.lrdj.view.plan.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailCustomListItem;
import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailResBean;
import com.selvirel.lrdj.beans.plan.plandetail.PlanDetailTargetListItem;
import com.selvirel.lrdj.beans.plan.plandetail.WeekListBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.presenter.plan.plancheck.PlanCheckPresenter;
import com.selvirel.lrdj.presenter.plan.plancheck.PlanCheckPresenterImpI;
import com.selvirel.lrdj.presenter.plan.plandetail.PlanDetailPresenter;
import com.selvirel.lrdj.presenter.plan.plandetail.PlanDetailPresenterImpI;
import com.selvirel.lrdj.presenter.plan.plandisallowance.PlanDisallowancePresenterImpI;
import com.selvirel.lrdj.presenter.plan.planupdate.PlanUpdatePreatnter;
import com.selvirel.lrdj.presenter.plan.planupdate.PlanUpdatePreatnterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;
import com.selvirel.lrdj.view.plan.plandisallowance.PlanDisAllowActivity;
import com.selvirel.lrdj.view.plan.plandisallowance.PlandisallowanceViewImpI;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PlanDetailActivity extends UIDetailActivity implements PlanDetailViewImpI,PlandisallowanceViewImpI{

	/**
	 * Fetches the plan detail; created lazily in request.
	 */
	private PlanDetailPresenterImpI planDetailPresenter;
	private PlanDisallowancePresenterImpI planDisallowancePresenter;
	private ListView listView;
	private String planId;
	private PlanDetailAdapter adapter;
	/**
	 * Last non-null detail response; null until onPlanDetailSuccess receives one. pass, commit and
	 * commitState read the plan id from it.
	 */
	private PlanDetailResBean planDetailResBean;
	private RadioGroup weekRadio;
	private MyListView targetListView;
	private TextView auditOpinion;
	/**
	 * Assigned only when the response has at least one target.
	 */
	private PlanDetailHeaderAdapter headerAdapter;
	private RelativeLayout headerLayout;
	/**
	 * Shared by pass and commitState, which differ only in the verifyStatus they send.
	 */
	private PlanCheckPresenterImpI planCheckPresenter;
	private PlanUpdatePreatnterImpI planUpdatePreatnter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentViewItem(R.layout.plan_detail);
        init();
        request();
    }
    
    private void init(){
    	// The launching intent must carry extras with PLAN_ID; getExtras() returns null otherwise
    	// and this line throws.
    	planId = getIntent().getExtras().getString("PLAN_ID");
    	listView = (ListView) findViewById(R.id.listView);
    	setPageName("周计划");
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection is possible only for userType "0" on a plan with status "20". The
				// label switches to 下一步 while at least one id is selected and back to 通过 when none
				// are, and the click handler in changeRightBtn chooses its action by reading this
				// label.
				if(PlanListActivity.userType.equals("0")){
				    if(planDetailResBean!=null&&planDetailResBean.getVerifyStatus().equals("20")){
	    				adapter.onItemClick(position);
	    				if(adapter.getIdsList().size()>0){
	    					titleShareBtn.setText("下一步");
	    				}else{
	    					titleShareBtn.setText("通过");
	    				}
				    }
				}
			}
		});
    	targetListView = (MyListView) findViewById(R.id.targetList);
    	auditOpinion = (TextView) findViewById(R.id.content);
    	weekRadio = (RadioGroup) findViewById(R.id.weekRadio);
    	weekRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the five radio buttons to day numbers 1 (Monday) to 5 (Friday) and passes
				// the number to the adapter together with the list view.
				switch (checkedId) {
				case R.id.mondayRadioBtn:
					adapter.setFlag(1,listView);
					break;
				case R.id.tuesdayRadioBtn:
					adapter.setFlag(2,listView);
					break;
				case R.id.wednesdayRadioBtn:
					adapter.setFlag(3,listView);
					break;
				case R.id.thursdayRadioBtn:
					adapter.setFlag(4,listView);
					break;
				case R.id.fridayRadioBtn:
					adapter.setFlag(5,listView);
					break;

				default:
					break;
				}
			}
		});
    	headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
    	// Header height is a fixed fraction of the screen height, truncated by the int cast: e.g.
    	// a height of 1920 gives 1920/3.5 = 548.57, so 548.
    	params.height = (int) (AppConfig.phoneHeight/3.5);
    	MyLog.writeSystemLog("params.height:"+params.height);
    	headerLayout.setLayoutParams(params);
    }
    
    /**
     * The parameter is final so the click listeners can capture it. The button is configured only
     * for the listed userType/status pairs; any other pair leaves it as it is.
     */
    private void changeRightBtn(final PlanDetailResBean planDetailResBean){
        if(PlanListActivity.userType.equals("0")){
            if(planDetailResBean.getVerifyStatus().equals("20")){
                titleShareBtn.setText("通过");
                titleShareBtn.setVisibility(View.VISIBLE);
                titleShareBtn.setBackgroundResource(0);
                titleShareBtn.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The action is chosen by the visible text, so these labels must match the
                        // ones set in the row click listener exactly.
                        if(titleShareBtn.getText().toString().equals("通过")){
                            pass();
                        }else if(titleShareBtn.getText().toString().equals("下一步")){
                            Bundle bundle = new Bundle();
                            bundle.putString("planId", planDetailResBean.getPlanId());
                            // Passes the adapter's selected option ids; request code 101.
                            bundle.putString("optIds", adapter.getIds());
                            PageUtils.getInstance().startActivityForResult(PlanDetailActivity.this, PlanDisAllowActivity.class, bundle, 101);
                        }
                    }
                });
            }
        }else if(PlanListActivity.userType.equals("1")){
            if(planDetailResBean.getVerifyStatus().equals("30")){
                titleShareBtn.setText("提交");
                titleShareBtn.setVisibility(View.VISIBLE);
                titleShareBtn.setBackgroundResource(0);
                titleShareBtn.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Submits only when the loaded plan has custom items.
                        if(planDetailResBean!=null&&planDetailResBean.getCustomList().size()>0){
                            commit();
                        }
                    }
                });
            }
        }else if(PlanListActivity.userType.equals("2")){
            titleShareBtn.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared: a child result of 101 for userType "0" closes this
        // screen with result 100, the same code used after a successful check.
        if(resultCode==101&&PlanListActivity.userType.equals("0")){
            setResult(100);
            finish();
            
        }
    }

    private void request(){
    	if(planDetailPresenter==null){
    		planDetailPresenter = new PlanDetailPresenter(this, this);
    	}
    	RequestParams params = new RequestParams();
    	params.add("planId", planId);
    	planDetailPresenter.getPlanDetailP(params);
    }
    
    /**
     * Dismissal of this dialog happens in the check callbacks or in onHttpFailed.
     */
    private void pass(){
        ModuleInterface.getInstance().showProgressDialog(this, null);
        if(planCheckPresenter==null){
            planCheckPresenter = new PlanCheckPresenter(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("planId", planDetailResBean.getPlanId());
        params.add("verifyStatus", "40");
        planCheckPresenter.setPlanCheckP(params);
    }
    
    /**
     * First of two chained calls. The dialog shown here stays open through commitState, because
     * onPlanUpdateSuccess does not dismiss it.
     */
    private void commit(){
        ModuleInterface.getInstance().showProgressDialog(this, null);
        if(planUpdatePreatnter==null){
            planUpdatePreatnter = new PlanUpdatePreatnter(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("planId", planDetailResBean.getPlanId());
        params.add("planName", planDetailResBean.getPlanName());
        params.add("customList", getCustomList());
        params.add("targetList", getTargetList());
        planUpdatePreatnter.getPlanUpdateP(params);
    }
    
    /**
     * Second step, reached only from onPlanUpdateSuccess, so it reuses the dialog already showing
     * instead of opening another.
     */
    private void commitState(){
        if(planCheckPresenter==null){
            planCheckPresenter = new PlanCheckPresenter(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("planId", planDetailResBean.getPlanId());
        params.add("verifyStatus", "20");
        planCheckPresenter.setPlanCheckP(params);
    }
    
    /**
     * Serializes each target as {relId, optId, optName, optMemo}; with no targets the result is
     * "[]".
     */
    private String getTargetList(){
        JSONArray json = new JSONArray();
        // headerAdapter stays unset when the plan has no targets
        if(headerAdapter!=null){
            for (PlanDetailTargetListItem bean:headerAdapter.getList()) {
                JSONObject jo = new JSONObject();
                jo.put("relId", bean.getRelId());
                jo.put("optId", bean.getOptId());
                jo.put("optName", bean.getOptName());
                jo.put("optMemo", bean.getOptMemo());
                json.add(jo);
            }
        }
        MyLog.writeSystemLog("getTargetList:"+json.toJSONString());
        return json.toJSONString();
    }
    
    private String getCustomList(){
        // Runs before the per-day lists are read, so the serialized items reflect whatever the
        // adapter stores in this call.
        adapter.saveData();
        JSONArray json = new JSONArray();
        // Days 1 to 5 match the numbers used by setFlag. All items go into one flat array, and
        // planWeek and planDate on each item tell the days apart.
        for(int i=1;i<6;i++){
            List<PlanDetailCustomListItem> list = adapter.getList(i);
            for (PlanDetailCustomListItem bean:list) {
                JSONObject jo = new JSONObject();
                jo.put("relId", bean.getRelId());
                jo.put("optId", bean.getOptId());
                jo.put("optName", bean.getOptName());
                jo.put("optMemo", bean.getOptMemo());
                jo.put("planWeek", bean.getPlanWeek());
                jo.put("planDate", bean.getPlanDate());
                json.add(jo);
            }
        }
        MyLog.writeSystemLog("getCustomList:"+json.toJSONString());
        return json.toJSONString();
    }

	@Override
	public void onPlanDetailSuccess(PlanDetailResBean planDetailResBean,WeekListBean weekListBean,List<PlanDetailTargetListItem> targetList) {
		if(planDetailResBean!=null){
			this.planDetailResBean = planDetailResBean;
			// With no custom items the screen shows no data and returns before the button, adapter
			// and header are set up, so adapter stays null.
			if(planDetailResBean.getCustomList()==null||planDetailResBean.getCustomList().size()<=0){
			    showNoData();
			    return;
			}
			changeRightBtn(this.planDetailResBean);
			showPage();
			// A new adapter is built on each successful load and starts on day 1.
			adapter = new PlanDetailAdapter(this,weekListBean,planDetailResBean.getOptIds(),planDetailResBean.getVerifyStatus());
			adapter.setFlag(1,listView);
			listView.setAdapter(adapter);
			// The audit opinion (logDesc) is shown only to userType "1" on a status "30" plan; in
			// every other case the whole disallow block is hidden.
			if(PlanListActivity.userType.equals("1")&&planDetailResBean.getVerifyStatus().equals("30")){
				auditOpinion.setText(planDetailResBean.getLogDesc());
			}else{
				RelativeLayout disallowLayout = (RelativeLayout) findViewById(R.id.disallowLayout);
				disallowLayout.setVisibility(View.GONE);
			}
			if(targetList!=null&&targetList.size()>0){
				headerAdapter = new PlanDetailHeaderAdapter(this, targetList,planDetailResBean.getVerifyStatus());
				targetListView.setAdapter(headerAdapter);
			}
			
			// %tm and %td give two-digit month and day, so the title reads MM.dd-MM.dd followed by
			// 周计划. If either date fails to parse, the title set in init stays.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(planDetailResBean.getStartDate());
				String startTime = String.format("%tm", date)+"."+String.format("%td-", date);
				date = sdf.parse(planDetailResBean.getEndDate());
				String endTime = String.format("%tm", date)+"."+String.format("%td", date);
				setPageName(startTime+endTime+"周计划");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
		    showNoData();
		}
	}
	
	@Override
	public void onPlanDetailFailed(String errorCode, String errorMsg) {
		// request opens no progress dialog, so there is nothing to dismiss here.
		showLoadError();
	}

	@Override
	public void onPlanCheckSuccess(Object obj) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showDialog(this, "提交成功", "","确定", new SDKDialogClickListener() {
			
			@Override
			public void rightButtonClick(String falg) {
				// Result 100 tells the caller the plan's status changed; the activity then closes.
				PlanDetailActivity.this.setResult(100);
				finish();
			}

            @Override
            public void leftButtonClick(String falg) {
                
            }
		}, "");
	}

	@Override
	public void onPlanCheckFailed(String errorCode, String errorMsg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showDialog(this, "提交失败，请重试", "","确定", new SDKDialogClickListener() {
			
			@Override
			public void rightButtonClick(String falg) {
				
			}

            @Override
            public void leftButtonClick(String falg) {
                
            }
		}, "");
	}

    @Override
    public void onHttpFailed(String errorMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // Shared by all presenters here. Until the plan detail has loaded, a failure shows the
        // load error page instead of the submit-failed dialog.
        if(planDetailResBean==null){
            showLoadError();
            return;
        }
        ModuleInterface.getInstance().showDialog(this, "提交失败，请重试", "","确定", new SDKDialogClickListener() {
            
            @Override
            public void rightButtonClick(String falg) {
                
            }

            @Override
            public void leftButtonClick(String falg) {
                
            }
        }, "");
    }
    
    @Override
    public void onPlanDisallowanceSuccess(Object obj) {
       
    }
    
    @Override
    public void onPlanDisallowanceFailed(String errorCode, String errorMsg) {
        
    }

    @Override
    public void onPlanUpdateSuccess(Object obj) {
        // The update succeeded, so the status change is sent next, with the progress dialog still
        // showing.
        commitState();
    }

    @Override
    public void onPlanUpdateFailed(String errorCode, String errorMsg) {
        // When the update fails, commitState is never sent, so the plan's status stays as it was.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(this, "修改失败，请重试", "","确定", new SDKDialogClickListener() {
            
            @Override
            public void rightButtonClick(String falg) {
                
            }

            @Override
            public void leftButtonClick(String falg) {
                
            }
        }, "");
    }
}
