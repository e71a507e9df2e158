/*
 * Groups three server calls that share the context given at construction, each routed through the
 * HttpUtils singleton. getAnswerModel and getResut post request parameters. On business success
 * they parse the reply's content string with fastjson into QuestionResBean and AnswerResultResBean
 * respectively. send instead uploads a list of file paths together with one text field and
 * forwards the reply unparsed. In every method, business failures forward retCode and retMsg and
 * transport failures forward errMsg to the presenter passed in, so that presenter is the only
 * receiver of results.
 */
package com.selvirel.lrdj.model.answer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.questionlist.AnswerResultResBean;
import com.selvirel.lrdj.beans.questionlist.QuestionResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerModel extends BaseModle implements AnswerModelImpI {

    /**
     * Used as the request context by all three methods.
     */
    private Context context;
    public AnswerModel(Context context) {
        this.context = context;
    }

    @Override
    public void getAnswerModel(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100040040", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                // Assumes HttpUtils wraps the reply in a ContentResBean; another type would throw
                // ClassCastException.
                ContentResBean contentResBean = (ContentResBean) content;
                QuestionResBean questionResBean = JSON.parseObject(contentResBean.getContent(), QuestionResBean.class);

                presenter.onSuccess(questionResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenter.onBusinessFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String errMsg) {
                presenter.onHttpFailure(errMsg);
            }
        });
    }
    @Override
    public void send(String content, List<String> path, final PresenterImpl loginModel) {
        // The text goes under the key "memo"; the files named in path are handed to doUpLoad
        // separately.
        Map<String, String> params = new HashMap<>();
        params.put("memo", content);

        HttpUtils.getInstance().doUpLoad(context, "DJ100040050", params, path, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                // The upload reply is passed on unparsed, so the presenter gets the raw object.
                loginModel.onSuccess(content);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {

                loginModel.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String errMsg) {

                loginModel.onHttpFailure(errMsg);
            }
        });
    }

    @Override
    public void getResut(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100040080", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object content) {
                ContentResBean contentResBean = (ContentResBean) content;
                // Parsed into AnswerResultResBean, not QuestionResBean as in getAnswerModel, even
                // though the local variable carries that name.
                AnswerResultResBean questionResBean = JSON.parseObject(contentResBean.getContent(), AnswerResultResBean.class);

                presenter.onSuccess(questionResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                presenter.onBusinessFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String errMsg) {
                presenter.onHttpFailure(errMsg);
            }
        });

    }




}
