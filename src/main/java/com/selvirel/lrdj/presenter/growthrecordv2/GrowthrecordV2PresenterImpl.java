/*
 * Operations a growth-record presenter offers: load the record list, load record details, upload
 * pictures from a list of paths and delete a picture.
 */
package com.selvirel.lrdj.presenter.growthrecordv2;

import com.loopj.android.http.RequestParams;

import java.util.List;

public interface GrowthrecordV2PresenterImpl {

    void getGrowthrecordV2ListData(RequestParams requestParams);

    void getGrowthrecordV2InfoListData(RequestParams requestParams);

    void upLoadPic(List<String> paths);

    void deleteGrowthrecordV2InfoListDataByID(RequestParams requestParams);
}
