/*
 * Loads the class list through ClassListModel and passes it to the view only when it is non-empty.
 * getClassList takes no input from the caller and sends a new, empty RequestParams each time.
 * Every outcome that is not a usable list ends in onClassListFailed, whether it is empty data, a
 * business error or an HTTP error.
 */
package com.selvirel.lrdj.presenter.publicfunction.classlist;

import android.content.Context;

import com.selvirel.lrdj.beans.classlist.ClassListResBean;
import com.selvirel.lrdj.model.publicfunction.classlist.ClassListModel;
import com.selvirel.lrdj.model.publicfunction.classlist.ClassListModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.publicfunction.classlist.ClassListViewImpl;
import com.loopj.android.http.RequestParams;

public class ClassListPresenter extends BasePresenter implements ClasslistPersenterImpl{
	private Context context;
	private ClassListViewImpl baseView;
	private ClassListModelImpl classListModel;
	
	public ClassListPresenter(Context context,ClassListViewImpl baseView){
		this.context = context;
		this.baseView = baseView;
		classListModel = new ClassListModel(this.context);
	}
	
	@Override
	public void getClassList() {
		RequestParams  requestParams = new RequestParams();
		classListModel.getClassList(requestParams, new PresenterImpl() {
			public void onSuccess(Object t) {
				ClassListResBean classListResBean = (ClassListResBean)t;
				if( classListResBean!= null && classListResBean.getClassList()!=null && classListResBean.getClassList().size() > 0){
					baseView.onClassListSuccess(classListResBean.getClassList());
				}else{
					// A missing or empty list is reported with both code and tip empty, so the
					// view gets no message to show for this case.
					baseView.onClassListFailed("", "");
				}
			}
			public void onBusinessFailed(String code, String tip) {
				baseView.onClassListFailed(code,tip);
			};
			public void onHttpFailure(String tip) {
				baseView.onClassListFailed("", tip);
			}
		});
	}
	
}
