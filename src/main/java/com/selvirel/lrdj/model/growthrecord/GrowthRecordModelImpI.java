/*
 * Contract for loading growth records, with results delivered to a presenter callback.
 */
package com.selvirel.lrdj.model.growthrecord;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface GrowthRecordModelImpI 
{
	public void getGrowthRecordM(RequestParams params,PresenterImpl presenter);
}
