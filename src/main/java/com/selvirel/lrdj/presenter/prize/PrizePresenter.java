/*
 * Fetches a prize list through PrizeModel and hands the view the list only when it has entries.
 * The success callback casts the payload to PrizeResBean and checks it. Anything short of a
 * non-empty content list is turned into a business failure, so the view's onFailed covers both
 * server errors and empty results.
 */
package com.selvirel.lrdj.presenter.prize;

import android.content.Context;

import com.selvirel.lrdj.beans.prize.PrizeResBean;
import com.selvirel.lrdj.model.prize.PrizeModel;
import com.selvirel.lrdj.model.prize.PrizeModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.prize.PrizeViewImpl;
import com.loopj.android.http.RequestParams;

public class PrizePresenter extends BasePresenter implements PrizePresenterImpI{
	private Context context;
	private PrizeModelImpI prizeModelImpI;
	private PrizeViewImpl prizeView;
	public PrizePresenter(Context context,PrizeViewImpl prizeView){
		this.context = context;
		this.prizeView = prizeView;
		prizeModelImpI = new PrizeModel(context);
	}
	@Override
	public void getPrizeP(RequestParams requestParams) {
		prizeModelImpI.getPrizeM(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object t) {
				PrizeResBean prizeResBean = (PrizeResBean)t;
				if(prizeResBean!=null&&prizeResBean.getContent()!=null&&prizeResBean.getContent().size() > 0){
					prizeView.onSuccess(prizeResBean.getContent());
				}else{
					// A null bean, null content or zero entries all land here and are reported
					// with code "-1" and a fixed message. The report goes through the same
					// onBusinessFailed the model itself would call.
					onBusinessFailed("-1", "数据响应异常");
				}
			}

			@Override
			public void onBusinessFailed(String code, String tip) {
				prizeView.onFailed(code,tip);
			}

			@Override
			public void onHttpFailure(String tip) {
				prizeView.onHttpFailed(tip);
			}
		});
		
	}

}
