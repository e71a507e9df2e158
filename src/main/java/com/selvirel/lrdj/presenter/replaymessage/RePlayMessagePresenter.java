/*
 * Fetches a list of replies through the model and passes each result to the view. The constructor
 * stores the view and builds the model from the context. The id list and string map go to the
 * model untouched, and the model's callback is mapped to three view methods: success with the raw
 * result, business failure with type and message, and HTTP failure with only a message.
 */
package com.selvirel.lrdj.presenter.replaymessage;

import android.content.Context;

import com.selvirel.lrdj.model.replaymessage.RePlayMessageModel;
import com.selvirel.lrdj.model.replaymessage.RePlayMessageModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.replaymessage.ReplayGrowthRecordViewImpI;

import java.util.List;
import java.util.Map;

/**
 * Presenter层：获取回复列表
 */
public class RePlayMessagePresenter extends BasePresenter implements RePlayMessagePresenterImpI {

    private ReplayGrowthRecordViewImpI replayGrowthRecordViewImpI;
    private RePlayMessageModelImpI rePlayMessageModelImpI;
    private Context context;

    public RePlayMessagePresenter(Context context, ReplayGrowthRecordViewImpI replayGrowthRecordViewImpI) {
        this.context = context;
        this.replayGrowthRecordViewImpI = replayGrowthRecordViewImpI;
        // One model is made per presenter and kept for every later fetch.
        rePlayMessageModelImpI = new RePlayMessageModel(context);
    }

    @Override
    public void getRePlayMessageP(List<String> ids, Map<String, String> map) {

        // This method does no checks, so null or empty ids or map reach the model exactly as
        // given.
        rePlayMessageModelImpI.setRePlayMessageM(ids, map, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // The result is not cast here, so the view must treat it as the model's real
                // result type.
                replayGrowthRecordViewImpI.onReplayGrowthRecordSuccess(object);
            }

            @Override
            public void onBusinessFailed(String type, String msg) {
                replayGrowthRecordViewImpI.onReplayGrowthRecordFailed(type, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                replayGrowthRecordViewImpI.onHttpFailed(msg);
            }
        });
    }
}
