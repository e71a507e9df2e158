/*
 * Fetches illustrated detail data through IllustratedDetailModel and routes the outcome to the
 * media play view. The constructor builds the model from the context, so each presenter owns its
 * own model instance. A null success result is turned into a business failure. The view therefore
 * gets one of three things: a success with a non-null bean, a failure with a code and message, or
 * an HTTP failure message.
 */
package com.selvirel.lrdj.presenter.Illustrated.IllustratedDetail;

import android.content.Context;

import com.selvirel.lrdj.beans.Illustrated.IllustratedDetail.IllustratedDetailResBean;
import com.selvirel.lrdj.model.Illustrated.IllustratedDetail.IllustratedDetailModel;
import com.selvirel.lrdj.model.Illustrated.IllustratedDetail.IllustratedDetailModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.Illustrated.media.MediaMusicPlayViewImpI;
import com.loopj.android.http.RequestParams;

/**
 * 绘本详情回了
 */

public class IllustratedDetailPresenter extends BasePresenter implements IllustratedDetailPresenterImpI {
    private Context context;
    private IllustratedDetailModelImpI illustratedDetailModelImpI;
    private MediaMusicPlayViewImpI mediaMusicPlayViewImpI;

    public IllustratedDetailPresenter(Context context, MediaMusicPlayViewImpI mediaMusicPlayViewImpI) {
        this.context = context;
        this.mediaMusicPlayViewImpI = mediaMusicPlayViewImpI;
        this.illustratedDetailModelImpI = new IllustratedDetailModel(context);
    }

    @Override
    public void getIllustratedDetail(RequestParams params) {
        illustratedDetailModelImpI.getIllustratedDetailM(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // A null result calls this callback's own onBusinessFailed with code -1, which
                // forwards to onMediaMusicPlayFailed just as a server-side business failure would.
                IllustratedDetailResBean responseBean = (IllustratedDetailResBean) object;
                if(responseBean == null){
                    onBusinessFailed("-1","数据异常");
                } else {
                    mediaMusicPlayViewImpI.onMediaMusicPlaySuccess(responseBean);
                }
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                mediaMusicPlayViewImpI.onMediaMusicPlayFailed(code,msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                mediaMusicPlayViewImpI.onHttpFailed(msg);
            }
        });
    }
}
