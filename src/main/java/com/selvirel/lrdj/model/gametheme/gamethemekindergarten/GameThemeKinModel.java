/*
 * Requests theme data under its own fixed service code and parses a successful reply's content
 * into a GameThemeResBean, the same bean type GameThemeModel uses. The payload is unwrapped as a
 * ContentResBean and parsed with fastjson. A non-null bean goes to presenter.onSuccess. A null
 * parse is rerouted as a business failure with code "-1". HTTP failures are forwarded unchanged.
 */
package com.selvirel.lrdj.model.gametheme.gamethemekindergarten;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.gamestheme.GameThemeResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class GameThemeKinModel extends BaseModle implements GameThemeKinModelImpI{
    private Context context;

    public GameThemeKinModel(Context context) {
        this.context=context;
    }

    @Override
    public void GameThemeKin(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100040090", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // The cast requires HttpUtils to deliver a ContentResBean; any other type throws
                // ClassCastException.
                ContentResBean _ContentResBean = (ContentResBean) obj;
                GameThemeResBean _GameThemeResBean = JSON.parseObject(_ContentResBean.getContent(), GameThemeResBean.class);
                if(_GameThemeResBean == null){
                    // The callback's own onBusinessFailed carries the null case to the presenter,
                    // so onSuccess only ever receives a parsed bean.
                    onBusinessFailed("-1", "数据相应有误");
                }else{
                    presenter.onSuccess(_GameThemeResBean);
                }
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenter.onBusinessFailed(code,msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);
            }
        });
    }
}
