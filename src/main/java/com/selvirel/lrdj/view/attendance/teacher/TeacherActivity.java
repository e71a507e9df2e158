/*
 * Lets a teacher take today's attendance for a class: counts of arrived, on-leave and unknown
 * children, plus one list row per child. Data reaches getchildDataSuccess from the presenter,
 * which stores the response and fills or refreshes the adapter. The edit button toggles an edit
 * bar and the row checkboxes, and checking rows collects child ids in the adapter. The leave or
 * arrive action sends those ids and the response's date to the presenter. On success the selection
 * is cleared and the list reloaded. Swiping a row offers to call or text that child's parent.
 */
package com.selvirel.lrdj.view.attendance.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.attendance.teacher.TeacherResBean;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.view.swipelist.SwipeMenu;
import com.selvirel.lrdj.lib.view.swipelist.SwipeMenuCreator;
import com.selvirel.lrdj.lib.view.swipelist.SwipeMenuItem;
import com.selvirel.lrdj.lib.view.swipelist.SwipeMenuListView;
import com.selvirel.lrdj.presenter.attendance.teacher.TeacherPresenter;
import com.selvirel.lrdj.presenter.attendance.teacher.TeacherPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class TeacherActivity extends UIDetailActivity implements TeacherViewImpl{

    private TextView week;
    private TextView date;
    private Button recive;
    private Button leave;
    private Button unknown;
    private SwipeMenuListView listView;
    private TeacherAdapter adapter;
    private LinearLayout editLayout;
    private TextView leaveTxt;
    private TextView reciveTxt;

    private TeacherPresenterImpl teacherPresenter;
    /**
     * Latest list response. Its date is sent with each state change, and its child list is indexed
     * by swipe-menu positions, so both uses need a successful load first.
     */
    private TeacherResBean teacherResBean;

    /**
     * Builds two 90 dp green swipe buttons per row in a fixed order: index 0 call and index 1
     * message, matching the cases in the menu click listener.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "call" item
            SwipeMenuItem openItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            openItem.setBackground(R.color.green);
            // set item width
            openItem.setWidth(dp2px(90));
            // set item title
            openItem.setTitle("");
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);
            // set a icon
            openItem.setIcon(com.selvirel.lrdj.common.R.drawable.call_normal);
            // add to menu
            menu.addMenuItem(openItem);

            // create "message" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(R.color.green);
            // set item width
            deleteItem.setWidth(dp2px(90));
            // set a icon
            deleteItem.setIcon(com.selvirel.lrdj.common.R.drawable.message_normal);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.attendance_teacher);
        MyApplication.getInstance().addActivity(this);
        init();
        setPageName("在线考勤");
        teacherPresenter = new TeacherPresenter(TeacherActivity.this, this);
        // Only starts the request; the result arrives later through the view callbacks.
        teacherPresenter.getChildData();

        // Edit toggling is ignored until the first non-empty list has created the adapter, because
        // setEdit calls into it.
        setRightImgBtn(R.drawable.edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter != null){
                    setEdit();
                }
            }
        });
    }

    private void init(){
        week = (TextView)findViewById(R.id.week);
        date = (TextView)findViewById(R.id.date);

        recive = (Button)findViewById(R.id.recive);
        leave = (Button)findViewById(R.id.leave);
        unknown = (Button)findViewById(R.id.unknown);

        editLayout = (LinearLayout)findViewById(R.id.editLayout);
        leaveTxt = (TextView)findViewById(R.id.leaveTxt);
        leaveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the edit bar hides the checkboxes but keeps the adapter's selected ids,
                // so the list read next still holds the checked children. Code 1 requests leave,
                // the same code the adapter labels as on leave.
                setCancelEdit();
                List<String> list = adapter.getChildList();
                // With nothing selected only a toast appears; no request is sent and no progress
                // dialog opens.
                if(list.size() > 0){
                    ModuleInterface.getInstance().showProgressDialog(TeacherActivity.this, null);
                    teacherPresenter.changeChildState(list, teacherResBean.getDate(), "1");
                }else{
                    ModuleInterface.getInstance().showToast(TeacherActivity.this, "未选中", Toast.LENGTH_SHORT);
                }
            }
        });

        reciveTxt = (TextView)findViewById(R.id.reciveTxt);
        reciveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCancelEdit();
                List<String> list = adapter.getChildList();
                if(list.size() > 0){
                    ModuleInterface.getInstance().showProgressDialog(TeacherActivity.this, null);
                    // Code 0 marks the selected children as arrived, the code the adapter labels
                    // as arrived.
                    teacherPresenter.changeChildState(list, teacherResBean.getDate(), "0");
                }else{
                    ModuleInterface.getInstance().showToast(TeacherActivity.this, "未选中", Toast.LENGTH_SHORT);
                }
            }
        });
        initListView();
    }

    private void initListView(){
        listView = (SwipeMenuListView)findViewById(R.id.list);
        listView.setMenuCreator(swipeMenuCreator);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkBox);
                // Taps count only while the checkbox is showing, that is in edit mode. setChecked
                // also fires the adapter's checkbox listener, which calls onItemClick with the
                // same values. That second call changes nothing because onItemClick checks
                // membership before adding or removing.
                if(checkBox.getVisibility() == View.VISIBLE){
                    if(checkBox.isChecked()){
                        checkBox.setChecked(false);
                        adapter.onItemClick(i, false);
                    }else{
                        checkBox.setChecked(true);
                        adapter.onItemClick(i, true);
                    }
                }
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes the response's child list, the same list the adapter shows, so
                // it finds the parent phone for the swiped row.
                switch (index) {
                    case 0:// 电话
                        SystemService.call(TeacherActivity.this, teacherResBean.getChildsInfo().get(position).getParentPhone());
                        break;

                    case 1:// 短信
                        SystemService.message(TeacherActivity.this, teacherResBean.getChildsInfo().get(position).getParentPhone(), "");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The edit bar's visibility decides the current mode; the adapter's checkboxes are switched to
     * match it.
     */
    private void setEdit(){
        if(editLayout.getVisibility() == View.GONE){
            editLayout.setVisibility(View.VISIBLE);
            adapter.editAble(true);
        }else{
            editLayout.setVisibility(View.GONE);
            adapter.editAble(false);
        }
    }

    private void setCancelEdit(){
        editLayout.setVisibility(View.GONE);
        adapter.editAble(false);
    }

    /**
     * dp转像素
     */
    private int dp2px(int dp){
        // Scales by screen density and truncates: 90 dp at density 2.0 gives 180 px, and at
        // density 1.5 gives 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void getchildDataSuccess(TeacherResBean teacherResBean) {
        if(teacherResBean != null){
            this.teacherResBean = teacherResBean;

            showPage();
            week.setText(teacherResBean.getWeekDay());
            date.setText(teacherResBean.getDate());
            String comingCount = teacherResBean.getComingCount();
            String leaveCount = teacherResBean.getLeaveCount();
            String unknownCount = teacherResBean.getUnknownCount();
            // A missing or empty count is shown as 0, so the button reads 入园0人 rather than leaving
            // the number out.
            if(comingCount == null || "".equals(comingCount)){
                comingCount = "0";
            }
            if(leaveCount == null || "".equals(leaveCount)){
                leaveCount = "0";
            }
            if(unknownCount == null || "".equals(unknownCount)){
                unknownCount = "0";
            }
            recive.setText("入园"+comingCount+"人");
            leave.setText("请假"+leaveCount+"人");
            unknown.setText("未知"+unknownCount+"人");
            if(teacherResBean.getChildsInfo() != null && teacherResBean.getChildsInfo().size() > 0){
                // The adapter is created once and later given new lists, so its selected ids and
                // edit mode carry over a reload.
                if(adapter == null){
                    adapter = new TeacherAdapter(this, teacherResBean.getChildsInfo());
                    listView.setAdapter(adapter);
                }else{
                    adapter.setList(teacherResBean.getChildsInfo());
                }
            }
        }
    }

    @Override
    public void getchildDataFailed() {
        showNoData();
    }

    @Override
    public void onHttpFailed(String errorMsg) {
        // A network error still switches to page content and leaves the earlier data on screen.
        showPage();
    }

    @Override
    public void onChangeStateSuccess(TeacherResBean teacherResBean) {
        // Clears the selection so the changed children are not sent again, closes the dialog the
        // action opened, and reloads counts and rows through the presenter.
        adapter.cleanChildList();
        ModuleInterface.getInstance().dismissProgressDialog();
        teacherPresenter.getChildData();
    }

    @Override
    public void onChangeStateFailed() {
        // On failure only the dialog closes; the selection stays, so the same children can be
        // submitted again.
        ModuleInterface.getInstance().dismissProgressDialog();
    }


}
