/*
 * Shows attendance statistics for the whole school or for one chosen class. On creation it asks
 * the presenter for school-wide attendance and gets the class list, either from the application
 * object's cache or through the class-list presenter. The presenter replies through onSuccess,
 * which fills the weekday, date and count labels and draws the per-item numbers as a line chart.
 * It can also reply through onFailed or onHttpFailed, which switch the page to its no-data or
 * load-error state. The title-bar button sends the class list to KindergartenSelectClass, and the
 * result, handled in onActivityResult, starts a new request for the chosen class.
 */
package com.selvirel.lrdj.view.attendance.kindergarten;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.attendance.kindergarten.KindergartenItemBean;
import com.selvirel.lrdj.beans.attendance.kindergarten.KindergartenResBean;
import com.selvirel.lrdj.beans.classlist.ClassListItemBean;
import com.selvirel.lrdj.beans.classlist.ClassListResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.attendance.kindergarten.KindergartenPresenter;
import com.selvirel.lrdj.presenter.attendance.kindergarten.KindergartenPresenterImpl;
import com.selvirel.lrdj.presenter.publicfunction.classlist.ClassListPresenter;
import com.selvirel.lrdj.presenter.publicfunction.classlist.ClasslistPersenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.classlist.ClassListViewImpl;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 全园统计
 */
public class KindergartenActivity extends UIDetailActivity implements KindergartenViewImpl,ClassListViewImpl {
    //班级查询结果常量
    public static final String CLASS_LIST = "CLASS_LIST";
    private TextView week, date, childsinfo;
    private Button recive, leave, unknown;
    private KindergartenPresenterImpl kindergartenPresenter;
    private MyChartView myChartView;//画图

    /**
     * Integer chart values from the latest onSuccess that had items; used only to work out the
     * vertical-axis step.
     */
    private int[] reciveArr;//画图数据
    private ClasslistPersenterImpl classlistPersenter;//班级列表
    /**
     * Stays null until the application cache or onClassListSuccess fills it; while it is null the
     * class-switch button only shows a toast.
     */
    private List<ClassListItemBean> classList;//班级列表
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.attendance_kindergarten);
        MyApplication.getInstance().addActivity(this);
        setPageName("考勤统计");
        // Must be created before requestAttendance, which calls getData on it.
        kindergartenPresenter = new KindergartenPresenter(this,this);
        // A null bean means no class has been chosen, so the request covers the current school.
        requestAttendance(null);

        //班级列表
        classlistPersenter = new ClassListPresenter(this,this);
        // onClassListSuccess stores the list on the application object, so a later onCreate reuses
        // it without asking the presenter again.
        if (((MyApplication)getApplication()).getClassList()!=null){
            classList = ((MyApplication)getApplication()).getClassList();
        }else{
            classlistPersenter.getClassList();
        }

        // Looks up the views that onSuccess writes into.
        init();

        //班级切换按钮
        setRightImgBtn(R.drawable.kindergarten_select_class_btn,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classList!=null){
                    Bundle bundle = new Bundle();
                    ClassListResBean bean = new ClassListResBean();
                    bean.setClassList(classList);
                    bundle.putSerializable(CLASS_LIST,bean);
                    // Request code 0 is the one onActivityResult handles; the list is wrapped in a
                    // ClassListResBean so it travels in the Bundle as one Serializable.
                    PageUtils.getInstance().startActivityForResult(KindergartenActivity.this,KindergartenSelectClass.class,bundle,0);
                }else{
                    ModuleInterface.getInstance().showToast(KindergartenActivity.this,"无班级信息",Toast.LENGTH_SHORT);
                }
            }
        });
        
    }

    /**
     * 请求考勤数据，未指定学校时使用当前学校
     */
    private void requestAttendance(ClassListItemBean bean) {
        // A blank bean leaves grade and class ids null, and its missing school id makes the next
        // line fall back to AppConfig.schoolId.
        if (bean==null){
            bean = new ClassListItemBean();
        }
        RequestParams params = new RequestParams();
        // A null or empty school id, as from the whole-school choice, is replaced by
        // AppConfig.schoolId.
        params.put("schoolId",(bean.getSchoolId()==null||"".equals(bean.getSchoolId()))?AppConfig.schoolId:bean.getSchoolId());
        params.put("gradeId",bean.getGradeId());
        params.put("classId",bean.getClassId());
        params.put("date1","");
        params.put("date2","");
        params.put("flag","");
        params.put("nflag","");
        this.kindergartenPresenter.getData(params);
    }

    private void init() {
        week = (TextView) findViewById(R.id.week);
        date = (TextView) findViewById(R.id.date);
        recive = (Button) findViewById(R.id.recive);
        leave = (Button) findViewById(R.id.leave);
        unknown = (Button) findViewById(R.id.unknown);

        childsinfo = (TextView) findViewById(R.id.childsinfo);
        // 曲线
        myChartView = (MyChartView) findViewById(R.id.menulist);
    }



    @Override
    public void onSuccess(KindergartenResBean result) {
        // Switches the page from its loading state to the content.
        showPage();
        // Flag "1" gives the weekday and "0" gives month and day; both come from the current
        // clock, not from the response.
        week.setText(StringData("1"));
        date.setText(StringData("0"));
        String comeNum = result.getComeNum();
        String leaveNum = result.getLeaveNum();

        String unknownCount = result.getUnknownCount();
        // Missing counts show as 0 on the three buttons only; the summary line below uses the raw
        // values, so a null count leaves its placeholder (*, # or @) in the text.
        if (comeNum==null||"".equals(comeNum)){
            comeNum = "0";
        }
        if (leaveNum==null||"".equals(leaveNum)){
            leaveNum = "0";
        }
        if (unknownCount==null||"".equals(unknownCount)){
            unknownCount = "0";
        }
        recive.setText("入园" + comeNum + "人");
        leave.setText("请假" + leaveNum + "人");
        unknown.setText("未知" + unknownCount + "人");
        // With total 30, come 25 and leave 3, this becomes "共30人,入园25人,请假3人".
        String s = "共*人,入园#人,请假@人";
        if (result.getTotal() != null) {
            s = s.replace("*", result.getTotal());
        }
        if (result.getComeNum() != null) {
            s = s.replace("#", result.getComeNum());
        }
        if (result.getLeaveNum() != null) {
            s = s.replace("@", result.getLeaveNum());
        }
        childsinfo.setText(s);


        SpannableStringBuilder style = new SpannableStringBuilder(
                childsinfo.getText());
        // Green span from just after "园" to one before the last comma; in "共30人,入园25人,请假3人" that
        // is indices 7 to 9, which covers "25".
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.green)), s.indexOf("园") + 1,
                s.lastIndexOf(",") - 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Red span from just after "假" to the last "人"; in the example that is indices 13 to 14,
        // which covers "3".
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        com.selvirel.lrdj.common.R.color.red)), s.indexOf("假") + 1,
                s.lastIndexOf("人"),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        childsinfo.setText(style);

        // 人数
        double k = 0;
        // Maps the x position to the value; k rises only when a value parses as a double, so the
        // points are numbered 0, 1, 2 with no gaps.
        HashMap<Double, Double> map = new HashMap<Double, Double>();
        String[] week = null;
        // With a null or empty list, reciveArr and the chart's week labels keep whatever an
        // earlier call set.
        if (result.getList()!=null&&result.getList().size()>0){
            // 数组大小
            reciveArr = new int[result.getList().size()];
            // Labels are indexed by list position i, while chart values use index, so an item that
            // is skipped leaves a null label.
            week = new String[result.getList().size()];
            int index = 0;
            for (int i = 0; i < result.getList().size(); i++) {
                KindergartenItemBean item = result.getList().get(i);
                if (item != null&&item.getNum()!=null) {
                    try {
                        int value = Integer.parseInt(item.getNum());
                        reciveArr[index++] = value;
                    }catch (Exception ex){
                    }
                    // Runs even when parsing to int failed, so a decimal value such as "3.5" still
                    // gets a chart point but is left out of the maximum; a non-numeric value
                    // gets no chart point.
                    try {
                        double num = Double.parseDouble(item.getNum());
                        map.put(k++, num);
                    }catch (NumberFormatException ex){
                    }
                    week[i] = item.getWeek();
                }
            }
            myChartView.setWeek(week);
        }

        // The returned value is one grid step, not the largest value: a largest value of 23 gives
        // a step of 5 and an axis top of 25.
        int maxNum = getMaxNum(reciveArr);
        // getMaxNum returns 0 when every value is 0; raising it to 1 gives the axis a top of 5.
        if (maxNum==0){
            maxNum = 1;
        }
        // 纵轴分5格，每格为最大值除以5向上取整
        myChartView.SetTuView(map, 5*maxNum, maxNum, "", "",
                false);
        // The axis is divided into 5 steps, so the total is five times the step.
        myChartView.setTotalvalue(5*maxNum);
        myChartView.setPjvalue(maxNum);
        myChartView.setMap(map);
        myChartView.setMargint(20);
        myChartView.setMarginb(50);

        myChartView.setMstyle(MyChartView.Mstyle.Line);
        myChartView.invalidate();
    }

    /**
     * Returns the ceiling of the largest value divided by 5. For {3, 12, 7} the largest is 12, and
     * 12/5+1 gives 3. A null or empty array gives 1, and all values at or below 0 give 0.
     */
    private int getMaxNum(int[] reciveArr) {
        int maxNum = 0;
        int result = 1;
        if (reciveArr!=null&&reciveArr.length>0){
            for (int i=0;i<reciveArr.length;i++){
                if (reciveArr[i]>maxNum){
                    maxNum = reciveArr[i];
                }
            }
            if (maxNum%5==0){
                result = maxNum/5;
            }else{
                result = maxNum/5+1;
            }
        }
        return  result;
    }

    @Override
    public void onClassListSuccess(List<ClassListItemBean> list) {
        // Caches the list on the application so later screens and visits can read it through
        // getClassList.
        this.classList = list;
        ((MyApplication)getApplication()).setClassList(classList);
    }

    @Override
    public void onClassListFailed(String retCode, String retMsg) {
    }

    @Override
    public void onFailed(String retCode, String retMsg) {
        // Called when the request succeeds but returns no data.
        showNoData();
    }

    /**
     * Flag "0" returns something like "3月8日" and "1" returns something like "星期一"; any other flag
     * returns an empty string. The calendar is pinned to GMT+8 whatever the device time zone.
     */
    public static String StringData(String flag) {
        String nowTime = "";
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        @SuppressWarnings("unused")
		String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // Calendar.DAY_OF_WEEK counts from 1 for Sunday, so 1 becomes "天" and reads "星期天".
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        if (flag.equals("0")) {
            nowTime = mMonth + "月" + mDay + "日";
        } else if (flag.equals("1")) {
            nowTime = "星期" + mWay;
        }
        return nowTime;

    }

    @Override
    public void onHttpFailed(String msg) {
        showLoadError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, from the class picker, is handled; data is null when the picker
        // closes without setting a result, and then nothing changes.
        switch (requestCode){
            case 0:
                if(data!=null){
                    String classId = data.getStringExtra("CLASS_ID");
                    String title = data.getStringExtra("CLASS_NAME");
                    // For the whole-school choice this is an empty bean, so requestAttendance
                    // falls back to the current school.
                    ClassListItemBean classBean = (ClassListItemBean) data.getSerializableExtra("bean_obj");
                    if (this.kindergartenPresenter==null){
                        this.kindergartenPresenter = new KindergartenPresenter(this,this);
                    }
                    // Shows progress while the new request runs; the title becomes the class name,
                    // or "考勤统计" for the whole school.
                    showProgressBar();
                    MyLog.log("+++++++++++onActivityResult："+classId);
                    requestAttendance(classBean);
                    setPageName(title);
                }
                break;
        }
    }

}
