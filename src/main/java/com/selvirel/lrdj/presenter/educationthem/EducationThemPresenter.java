/*
 * Fetches an education list through the education model and turns the reply into either a list
 * with its total count or a failure for the view. Business and HTTP failures pass straight
 * through. The success path checks the response before it calls the view.
 */
package com.selvirel.lrdj.presenter.educationthem;

import android.content.Context;

import com.selvirel.lrdj.beans.education.EducationResBean;
import com.selvirel.lrdj.model.educationthem.EducationThemModel;
import com.selvirel.lrdj.model.educationthem.EducationThemModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.education.EducationViewImpI;
import com.loopj.android.http.RequestParams;

public class EducationThemPresenter extends BasePresenter implements EducationThemPresenterImpI {
	private Context context;
	private EducationViewImpI educationViewImpI;
	private EducationThemModelImpI educationThemModelImpI;

	

	public EducationThemPresenter(Context context, EducationViewImpI educationViewImpI) {
		super();
		this.context = context;
		this.educationViewImpI = educationViewImpI;
		this.educationThemModelImpI  =  new EducationThemModel(context);
	}
	@Override
	public void getEducationListPresenter(RequestParams requestParams) {
		educationThemModelImpI.getEducationListModel(context, requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object resoponseBean) {
				// Any exception in this block becomes onEducationFailed with code -1. This covers
				// a ClassCastException from an unexpected response type and a
				// NumberFormatException from the count.
				try {
					EducationResBean educationResBean = ((EducationResBean) resoponseBean);
					if (educationResBean != null && educationResBean.getContent().size() > 0) {
						// A null or empty count string leaves the total at 0. For example, "37"
						// gives 37, while "3x" throws and lands in the catch below.
						int totel = 0;
						String totelStr = educationResBean.getTotleCount();
						if (null != totelStr && !"".equals(totelStr)) {
							totel = Integer.parseInt(educationResBean.getTotleCount());
						}
						educationViewImpI.onEducatiSuccess(educationResBean.getContent(), totel);
					} else {
						educationViewImpI.onEducationFailed("-1", "返回数据为空");
					}
				} catch (Exception e) {
					educationViewImpI.onEducationFailed("-1", "Page转换异常");
				}

			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				educationViewImpI.onEducationFailed(retCode, retMsg);

			}

			@Override
			public void onHttpFailure(String errorMsg) {
				educationViewImpI.onHttpFailed(errorMsg);
			}
		});
		

	}

}
