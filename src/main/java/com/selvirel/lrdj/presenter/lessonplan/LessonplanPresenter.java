/*
 * Loads lesson plan lists for two screens, recommendations and search, through one model call.
 * Both public methods send their params to the model's getLessonplanRecommendedData. They differ
 * only in which view callback receives a non-null result: onLessonplanRecommondSuccess or
 * onLessonplanSearchSuccess. Null results, business errors and transport errors go to the shared
 * onLessonplanFailed and onHttpFailed callbacks, so those callbacks alone do not tell the view
 * which request failed.
 */
package com.selvirel.lrdj.presenter.lessonplan;

import android.content.Context;

import com.selvirel.lrdj.beans.lessonplan.LessonplanListBean;
import com.selvirel.lrdj.model.lessonplan.LessonplanModel;
import com.selvirel.lrdj.model.lessonplan.LessonplanModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.lessonplan.LessonplanViewImpl;
import com.loopj.android.http.RequestParams;

public class LessonplanPresenter extends BasePresenter implements LessonplanPresenterImpl {
    private Context mContext = null;
    private LessonplanViewImpl lessonplanViewImpl = null;
    private LessonplanModelImpl lessonplanModel = null;

    public LessonplanPresenter(Context context, LessonplanViewImpl lessonplanView) {
        // The context is handed only to the model.
        lessonplanModel = new LessonplanModel(context);
        lessonplanViewImpl = lessonplanView;
    }

    @Override
    public void getLessonplanRecommendedData(RequestParams params) {
        lessonplanModel.getLessonplanRecommendedData(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                // Only null is checked, so the bean is passed on without looking at how many rows
                // it holds. A null result reports code "200" with the no-data message.
                if (obj != null) {
                    LessonplanListBean listData = (LessonplanListBean) obj;
                    lessonplanViewImpl.onLessonplanRecommondSuccess(listData);
                } else {
                    lessonplanViewImpl.onLessonplanFailed("200", "无数据");
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                // Business failures forward the server's code and message unchanged.
                lessonplanViewImpl.onLessonplanFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                lessonplanViewImpl.onHttpFailed(msg);
            }
        });
    }

    @Override
    public void getLessonplanSearchDataByQueryParams(RequestParams params) {
        // Search calls the same model method as recommendations, with the caller's params.
        lessonplanModel.getLessonplanRecommendedData(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    LessonplanListBean listData = (LessonplanListBean) obj;
                    // Only this success callback differs from the recommended path. Failure
                    // handling is identical.
                    lessonplanViewImpl.onLessonplanSearchSuccess(listData);
                } else {
                    lessonplanViewImpl.onLessonplanFailed("200", "无数据");
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                lessonplanViewImpl.onLessonplanFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                lessonplanViewImpl.onHttpFailed(msg);
            }
        });
    }
}
