/*
 * Shows one day's recipe list and lets the user swipe to the previous or next day. Creation
 * inflates a page into a ViewFlipper, routes touches from the list and the default page to a
 * MyOnGestureListener, and asks RecipePresenter for a recipe with no date. Each request switches
 * sliding off, and both presenter callbacks switch it back on. On success the returned bean is
 * kept, and its neighbouring dates drive onPageChange. Returning from another screen with result
 * code 1 reloads the date last requested.
 */
package com.selvirel.lrdj.view.recipe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.recipe.RecipeResBean;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.recipe.RecipePresenter;
import com.selvirel.lrdj.presenter.recipe.RecipePresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.imageload.IOperationImg;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecipeActivity extends UIDetailActivity implements IGestureListener,IOperationImg,RecipeViewImpl{

    private ListView recipeList;
    private ViewFlipper flipper;
    private MyOnGestureListener detector;
    private View itemView;
    private RecipeListAdapter adapter;
    private RecipePresenterImpl recipePresenter;
    private RecipeResBean recipeResBean;
    /**
     * Date of the last request, reused by onActivityResult; an empty value sends no foodDate
     * parameter.
     */
    private String requestDate = "";
    /**
     * Result code that onActivityResult compares against to decide whether to reload.
     */
    public static final int ON_UPDATE_SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.recipe);
        setPageName("本周食谱");
        MyApplication.getInstance().addActivity(this);
        init();
        request("");
    }

    private void init(){
        itemView = LayoutInflater.from(this).inflate(R.layout.recipe_item, null);
        flipper = (ViewFlipper)findViewById(R.id.viewFlipper);
        detector = new MyOnGestureListener(this,flipper, this);
        flipper.addView(itemView);
        recipeList = (ListView)findViewById(R.id.recipeList);
        recipeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.setTouchEvent(event);
                // Returning false lets the list still scroll and take clicks after the detector
                // has seen the event.
                return false;
            }
        });
        defaultPage.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.setTouchEvent(event);
                return false;
			}
		});
    }

    private void request(String requestDate){
    	this.requestDate = requestDate;
        showProgressBar();
        // Sliding stays off until onGetRecippeSuccess or onGetRecippeFailed switches it back on.
        detector.setSlideEnable(false);
        if(recipePresenter==null){
            recipePresenter = new RecipePresenter(this, this);
        }
        RequestParams params = new RequestParams();
        // Comparing against the literal first means a null date cannot throw here; both null and
        // "" skip the parameter, as in the first request("").
        if(!"".equals(requestDate) && requestDate!= null)
        	params.add("foodDate",requestDate);
        recipePresenter.getRecippe(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.setTouchEvent(event);
    }

    @Override
    public void onPageChange(String direction) {
        MyLog.writeSystemLog(direction);
        // Until a success callback stores a non-null bean there are no neighbour dates, so swipes
        // are ignored.
        if(recipeResBean==null) return;
        if(direction.equals("next")){
            request(recipeResBean.getDateNext());
        }else if(direction.equals("previous")){
            request(recipeResBean.getDateLast());
        }
    }

    @Override
    public void onPicDelete(String fileId, int postion) {

    }

    @Override
    public void onPicShare(Uri uri) {

    }

    @Override
    public void onGetRecippeSuccess(RecipeResBean bean) {
        showPage();
        // Stored even when null or empty, so a null bean also disables page changes in
        // onPageChange.
        recipeResBean = bean;
        detector.setSlideEnable(true);
        if(bean==null||(bean!=null&& bean.getToday()==null)) {
            showNoData();
            return;
        }

        //设置标题
        try {
            // Calendar.MONTH is zero-based, so a dateToday in March gives 2 and the title shows 3;
            // if parsing fails the exception is caught and the earlier title stays.
            SimpleDateFormat fmt =new SimpleDateFormat("yyyy-MM-dd");
            Date d =fmt.parse(bean.getDateToday());
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            setPageName((cal.get(Calendar.MONTH)+1)+"月"+cal.get(Calendar.DAY_OF_MONTH)+"日食谱");
        }catch (Exception e){
            e.printStackTrace();
        }

        // A present but empty today list is treated the same as a missing one.
        if(bean.getToday().size()>0) {
            adapter = new RecipeListAdapter(this,bean.getToday(),this);
              recipeList.setAdapter(adapter);
        }else{
            showNoData();
        }
    }

    @Override
    public void onGetRecippeFailed(String retCode, String rentMsg) {
        showLoadError();
        detector.setSlideEnable(true);
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The request code is not checked, so any screen returning result code 1 triggers a reload
    	// of requestDate.
    	if(resultCode == ON_UPDATE_SUCCESS){
    		request(requestDate);
    	}
	}
}
