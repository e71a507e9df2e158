/*
 * Requests data under a fixed service code and parses a successful reply's content into a
 * GameThemeResBean. The payload is unwrapped as a ContentResBean and its content string is parsed
 * with fastjson. A non-null bean goes to presenter.onSuccess. A null parse is rerouted through the
 * failure callback, so the presenter never gets null as a success. HTTP failures are forwarded
 * unchanged.
 */
package com.selvirel.lrdj.model.gametheme;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.gamestheme.GameThemeResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class GameThemeModel extends BaseModle implements GameThemeModelImpI{
    private Context context;

    public GameThemeModel(Context context) {
        this.context=context;
    }

    @Override
    public void GameTheme(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100040010", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // The cast requires HttpUtils to deliver a ContentResBean; any other type throws
                // ClassCastException.
                ContentResBean _ContentResBean = (ContentResBean) obj;
                GameThemeResBean _GameThemeResBean = JSON.parseObject(_ContentResBean.getContent(), GameThemeResBean.class);
                if(_GameThemeResBean != null){
                    presenter.onSuccess(_GameThemeResBean);
                }else{
                    // Calling this callback's own onBusinessFailed sends a null parse to the
                    // presenter with code "-1" and a fixed message, on the same path as a
                    // server-reported business failure.
                    onBusinessFailed("-1", "数据响应有误");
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
