/*
 * Sends the security-setting switch requests. Each method passes the caller's params and a fixed
 * request code to the shared HttpUtils instance, along with a callback that relays the result to
 * the given presenter. Success objects go through unchanged, business failures keep their code and
 * message, and transport failures keep their message. The stored context is handed to every
 * request, so the model must be built with one before any call.
 */
package com.selvirel.lrdj.model.securitysetting.security;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class SecuritySettingModle extends BaseModle implements SecuritySettingModleImpI {
    /**
     * Context passed to HttpUtils on every request; it is set once in the constructor and never
     * changed.
     */
    private Context context;

    public SecuritySettingModle(Context context) {
        this.context = context;
    }

    @Override
    public void setReplaySwitchM(RequestParams params, final PresenterImpl presenter) {
        // The result object is passed on without casting or parsing, so the presenter receives
        // whatever type HttpUtils delivers for this request code.
        HttpUtils.getInstance().requestDataParams(context, "DJ100010130", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                presenter.onSuccess(object);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenter.onBusinessFailed(code, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);
            }
        });
    }

    @Override
    public void setAttendanceSwitchM(RequestParams params, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100010130", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                presenter.onSuccess(object);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenter.onBusinessFailed(code, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);
            }
        });
    }

    @Override
    public void setPushSwitchM(RequestParams params, final PresenterImpl presenter) {
        // Uses a different request code from the two methods above; the callback wiring is
        // otherwise the same.
        HttpUtils.getInstance().requestDataParams(context, "DJ100010120", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                presenter.onSuccess(object);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenter.onBusinessFailed(code, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);
            }
        });
    }

}
