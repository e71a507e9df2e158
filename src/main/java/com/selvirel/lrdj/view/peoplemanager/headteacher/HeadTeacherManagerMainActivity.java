/*
 * Loads the school's head-teacher list through a lazily created presenter and shows it in a list
 * backed by the shared listData. Tapping a row opens the class-assignment screen with request code
 * 11001, and the title-bar button opens the add screen with request code 11002. When a 11001
 * result comes back, the tapped row is patched in place; when a 11002 result comes back, the whole
 * list is reloaded. requestHeadTeacher shows a progress dialog, and each of the three presenter
 * callbacks dismisses it before deciding between the list, the guide text, the no-data view or the
 * load-error page.
 */
package com.selvirel.lrdj.view.peoplemanager.headteacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherBean;
import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherResBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.peoplemanager.headteacher.HeadTeacherPresenter;
import com.selvirel.lrdj.presenter.peoplemanager.headteacher.HeadTeacherPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.peoplemanager.classroommanager.HeadTeacherClassManagerMainActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 描  述：班主任管理界面
 * ================================================
 */
public class HeadTeacherManagerMainActivity extends UIDetailActivity implements HeadTeacherManagerMainViewImpl {

    
    /**
     * Created on the first request and reused for every reload.
     */
    private HeadTeacherPresenterImpl headTeacherPresenterImpl = null;
    private HeadTeacherManagerAdapter adapter =null;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<HeadTearcherBean> listData;
    /**
     * Position of the last tapped row; the 11001 result writes into listData at this position, so
     * it assumes the list has not been reloaded between the tap and the result.
     */
    private int index = 0;
    /**
     * Guide text, shown only when a successful response leaves the list empty.
     */
    private TextView yindaoView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.headteachermanager_activity_view, com.selvirel.lrdj.common.R.color.white);
        init();
    }
    
    private void init(){
        setPageName("班主任管理");
        listData = new ArrayList<HeadTearcherBean>();
        adapter = new HeadTeacherManagerAdapter(this, listData);
        ListView listView = (ListView) findViewById(com.selvirel.lrdj.common.R.id.main_list);
        yindaoView = (TextView) findViewById(R.id.headteachermanager_yindao_txtview);
        yindaoView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Saved before launching so onActivityResult knows which row to update.
                index = position;
                HeadTearcherBean itemBean = (HeadTearcherBean) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ITEM", itemBean);
                PageUtils.getInstance().startActivityForResult(HeadTeacherManagerMainActivity.this,HeadTeacherClassManagerMainActivity.class,bundle, 11001);
            }
        });
        setRightImgBtn(R.drawable.release_dynamical_drawable, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("TELS", getTels());
                bundle.putString("FLAG", "0");
                PageUtils.getInstance().startActivityForResult(HeadTeacherManagerMainActivity.this,AddHeadTeacherActivity.class,bundle, 11002);
            }
        });
        requestHeadTeacher();
    }
    
    /**
     * Joins every row's user name with a trailing comma, e.g. rows "a" and "b" give "a,b,"; an
     * empty list gives "".
     */
    private String getTels(){
        StringBuffer strB = new StringBuffer();
        if(listData!=null&&listData.size()>0){
            int m = listData.size();
            for(int i=0;i<m;i++){
                HeadTearcherBean itemBean = listData.get(i);
                strB.append(itemBean.getUserName());
                strB.append(",");
            }
        }
        return strB.toString();
    }
    
    private void requestHeadTeacher(){
        // Dismissed again in whichever callback the presenter invokes.
        ModuleInterface.getInstance().showProgressDialog(this,null);
        if(headTeacherPresenterImpl==null){
            headTeacherPresenterImpl = new HeadTeacherPresenter(this,this);
        }
        RequestParams params = new RequestParams();
        headTeacherPresenterImpl.getSchoolTeachersData(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init assigns listData, so init and its request re-run here only while the list is still
        // null.
        if(listData==null){
            init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GradeID falls back to 0 when the extra is missing; the row is updated locally with the
        // new class, grade and publish "1", without asking the server again.
        if(requestCode == 11001&&resultCode==RESULT_OK){
            String  classStr = data.getStringExtra("ClassName");
            int  gradeIdStr = data.getIntExtra("GradeID",0);
            listData.get(index).setClassName(classStr);
            listData.get(index).setPublish("1");
            listData.get(index).setGradeId(gradeIdStr);
            adapter.notifyDataSetChanged();
        }else if(requestCode == 11002&&resultCode==RESULT_OK){
            // After an add, the whole list is fetched again rather than patched.
            requestHeadTeacher();
        }
    }

    
    @Override
    public void onHeadTeacherManagerSuccess(HeadTearcherResBean resBean) {
        // resBean is logged before the null check below and may be null here.
        MyLog.log(String.valueOf(resBean));
        ModuleInterface.getInstance().dismissProgressDialog();
        // A null response or null content keeps the previous rows, so the emptiness check below
        // then judges the old list.
        if(resBean!=null&&resBean.getContent()!=null){
            listData.clear();
            listData.addAll(resBean.getContent());
            adapter.notifyDataSetChanged();
        }
        // showPage runs in both branches; only the guide text's visibility differs.
        if(listData.size()>0){
            yindaoView.setVisibility(View.GONE);
            showPage();
        }else{
            showPage();
            yindaoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeadTeacherManagerFailed(String code, String msg) {
        MyLog.log(code+msg);
        ModuleInterface.getInstance().dismissProgressDialog();
        // Already loaded rows stay on screen after a server error; the no-data view replaces the
        // page only when nothing was loaded.
        if(listData.size()<1){
            showNoData("",R.drawable.nodata_tianjialaoshi);
        }
        
    }

    @Override
    public void onHttpFailed(String msg) {
        MyLog.log(msg);
        ModuleInterface.getInstance().dismissProgressDialog();
        // Same rule for transport failures, but with the load-error page.
        if(listData.size()<1){
            showLoadError();
        }
    }
}
