/*
 * Connects two growth-record screens to GrowthrecordV2Model. A list screen loads records and
 * uploads pictures, and an info screen loads record details and deletes pictures. Each public
 * method passes its input plus an anonymous PresenterImpl to one model method. Whichever of
 * onSuccess, onBusinessFailed or onHttpFailure the model calls is then forwarded to the matching
 * view method. The constructor decides which screen is served: each one sets exactly one view
 * field and leaves the other null.
 */
package com.selvirel.lrdj.presenter.growthrecordv2;

import android.content.Context;

import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2InfoResponseBean;
import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2ItemResponseBean;
import com.selvirel.lrdj.model.growthrecordv2.GrowthrecordV2Model;
import com.selvirel.lrdj.model.growthrecordv2.GrowthrecordV2ModelImpl;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.growthrecordv2.GrowthrecordV2InfoListViewImpl;
import com.selvirel.lrdj.view.growthrecordv2.GrowthrecordV2ListViewImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class GrowthrecordV2Presenter implements GrowthrecordV2PresenterImpl {

    private Context mContext;

    /**
     * One model per presenter, created in either constructor from the same context.
     */
    private GrowthrecordV2ModelImpl growthrecordV2Model;

    /**
     * Set only by the list-view constructor, and used by getGrowthrecordV2ListData and upLoadPic.
     */
    private GrowthrecordV2ListViewImpl growthrecordV2ListView;

    /**
     * Set only by the info-view constructor, and used by getGrowthrecordV2InfoListData and
     * deleteGrowthrecordV2InfoListDataByID.
     */
    private GrowthrecordV2InfoListViewImpl growthrecordV2InfoListView;

    /**
     * Build with this constructor before calling getGrowthrecordV2ListData or upLoadPic; the
     * info-view field stays null.
     */
    public GrowthrecordV2Presenter(Context context,GrowthrecordV2ListViewImpl dataListView){
        this.mContext = context;
        growthrecordV2ListView = dataListView;
        growthrecordV2Model = new GrowthrecordV2Model(mContext);
    }

    /**
     * Build with this constructor before calling the info or delete methods; the list-view field
     * stays null.
     */
    public GrowthrecordV2Presenter(Context context,GrowthrecordV2InfoListViewImpl dataListView){
        this.mContext = context;
        growthrecordV2InfoListView = dataListView;
        growthrecordV2Model = new GrowthrecordV2Model(mContext);
    }

    @Override
    public void getGrowthrecordV2ListData(RequestParams requestParams) {
        growthrecordV2Model.getGrowthrecordData(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // A null result is reported as failure code "200" with a fixed message, so the
                // view handles the no-data case through its failure path.
                if(object != null){
                    GrowthrecordV2ItemResponseBean itemBean = (GrowthrecordV2ItemResponseBean)object;
                    growthrecordV2ListView.onGrowthrecordSuccess(itemBean);
                }else{
                    growthrecordV2ListView.onGrowthrecordFailed("200","无数据");
                }
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                growthrecordV2ListView.onGrowthrecordFailed(responseCode,responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                growthrecordV2ListView.onHttpFailed(failureMsg);
            }
        });
    }

    @Override
    public void getGrowthrecordV2InfoListData(RequestParams requestParams) {
        growthrecordV2Model.getGrowthrecordInfoData(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // Same null handling as the list request, but sent to the info view.
                if(object != null){
                    GrowthrecordV2InfoResponseBean infoBean = (GrowthrecordV2InfoResponseBean)object;
                    growthrecordV2InfoListView.onGrowthrecordInfoSuccess(infoBean);
                }else{
                    growthrecordV2InfoListView.onGrowthrecordFailed("200","无数据");
                }
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                growthrecordV2InfoListView.onGrowthrecordFailed(responseCode,responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                growthrecordV2InfoListView.onHttpFailed(failureMsg);
            }
        });
    }

    @Override
    public void upLoadPic(List<String> paths) {
        growthrecordV2Model.upLoad(paths, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // The upload result is forwarded untyped, and the view decides how to read it.
                growthrecordV2ListView.onUpLoadPicSuccess(object);
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                growthrecordV2ListView.onUpLoadPicFailed(responseCode,responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                // Transport errors carry an empty code, which lets the view tell them apart from
                // business failures even though both arrive at onUpLoadPicFailed.
                growthrecordV2ListView.onUpLoadPicFailed("",failureMsg);
            }
        });
    }

    @Override
    public void deleteGrowthrecordV2InfoListDataByID(RequestParams requestParams) {
        growthrecordV2Model.deletePic(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // The delete result is passed on as received, with no null check or cast.
                growthrecordV2InfoListView.onDeletePicSuccess(object);
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                growthrecordV2InfoListView.onDeletePicFailed(responseCode,responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                // As with uploads, a transport error reaches the same failure method with an empty
                // code.
                growthrecordV2InfoListView.onDeletePicFailed("",failureMsg);
            }
        });
    }
}
