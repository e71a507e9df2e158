/*
 * Runs two independent requests that share one pattern, each under its own fixed service code and
 * using the context stored at construction. In both, the success payload is unwrapped as a
 * ContentResBean and its content string is parsed with fastjson into a bean: GameDetailResBean for
 * the first, GamelevelsResBean for the second. A null parse becomes a business failure with code
 * "-1", so the presenter gets onSuccess only with a non-null bean. Business and HTTP failures are
 * forwarded unchanged. The two methods keep no shared state, so they can be called in any order.
 */
package com.selvirel.lrdj.model.gametheme.gamedetail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.gamedetail.GameDetailResBean;
import com.selvirel.lrdj.beans.gamelevels.GamelevelsResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ThemeDetailMode extends BaseModle implements ThemeDetailModelImpI{
    private Context context;

    public ThemeDetailMode(Context context) {
        this.context=context;
    }

    @Override
    public void ThemeDetailM(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100040020", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // The cast requires HttpUtils to deliver a ContentResBean; any other type throws
                // ClassCastException.
                ContentResBean _ContentResBean = (ContentResBean) obj;
                GameDetailResBean _GameDetailResBean = JSON.parseObject(_ContentResBean.getContent(), GameDetailResBean.class);
                if(_GameDetailResBean == null){
                    // Routing through the callback's own onBusinessFailed means the presenter sees
                    // code "-1" on the same path as a server-reported failure, never a null
                    // success.
                    onBusinessFailed("-1", "数据相应有误");
                }else{
                    presenter.onSuccess(_GameDetailResBean);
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

    @Override
    public void ThemeLevelsM(RequestParams params, final PresenterImpl presenter) {
        // Same flow as ThemeDetailM but under a different service code, parsing into
        // GamelevelsResBean instead.
        HttpUtils.getInstance().requestDataParams(context, "DJ100040030", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                ContentResBean _ContentResBean = (ContentResBean) obj;
                GamelevelsResBean _GamelevelsResBean = JSON.parseObject(_ContentResBean.getContent(), GamelevelsResBean.class);
                    if(_GamelevelsResBean == null){
                        // As in ThemeDetailM, a null parse reaches the presenter as a business
                        // failure with code "-1" instead of a null success.
                        onBusinessFailed("-1", "数据相应有误");
                    }else{
                        presenter.onSuccess(_GamelevelsResBean);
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
