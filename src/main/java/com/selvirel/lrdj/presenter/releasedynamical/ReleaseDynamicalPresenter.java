/*
 * Handles two server calls for the posting screen: sending a post, and fetching a reminder
 * message. Both pass a callback to a model built in the constructor from the given context, and
 * the callback forwards the outcome to one view. Send reports only success or failure, with no
 * data. The reminder fetch passes the message text on success, and it splits business failures
 * from HTTP failures into separate view methods.
 */
package com.selvirel.lrdj.presenter.releasedynamical;

import android.content.Context;

import com.selvirel.lrdj.beans.releasedynamical.ReleaseDynamicalResBean;
import com.selvirel.lrdj.model.releasedynamical.ReleaseDynamicalModel;
import com.selvirel.lrdj.model.releasedynamical.ReleaseDynamicalModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.releasedynamical.ReleaseDynamicalViewImpl;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * P层实现发送动态
 */
public class ReleaseDynamicalPresenter extends BasePresenter implements ReleaseDynamicalPresenterImpl {

    private ReleaseDynamicalViewImpl   impl;
    private ReleaseDynamicalModelImpl  releaseDynamicalModel;
    private Context                    context;

    public ReleaseDynamicalPresenter(Context context, ReleaseDynamicalViewImpl impl) {
        this.context = context;
        this.impl = impl;
        releaseDynamicalModel = new ReleaseDynamicalModel(this.context);
    }

    @Override
    public void send(List<String> list, String userIds, String content) {
        List<String> pictures = new ArrayList<String>();
        Map<String, List<String>> pMap = new HashMap<String, List<String>>();
        // The model takes the arguments in the order content, user ids, list, which differs from
        // this method's own order; swapping them would compile silently, since userIds and content
        // are both strings.
        releaseDynamicalModel.send(content, userIds, list, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
        impl.onSendSuccess();
            }

            @Override
            public void onBusinessFailed(String type, String msg) {
        // Both failure kinds are reduced to one signal, so the view cannot see the type or message
        // for a send.
        impl.onSendFailed();
            }

            @Override
            public void onHttpFailure(String msg) {

                impl.onSendFailed();
            }
        });
    }

    @Override
    public void getWarmthRemind(RequestParams params) {
        // Unlike send, this call takes prebuilt request parameters and keeps the failure details.
        releaseDynamicalModel.getWarmthRemindM(params, new PresenterImpl() {

            @Override
            public void onSuccess(Object object) {
                ReleaseDynamicalResBean bean = (ReleaseDynamicalResBean) object;
                // A null result still counts as success; the view gets an empty string instead of
                // a null message.
                if (bean != null) {
                    impl.ongetWarmthRemindSuccess(bean.getMsg());
                } else {
                    impl.ongetWarmthRemindSuccess("");
                }
            }

            @Override
            public void onBusinessFailed(String type, String msg) {
                impl.ongetWarmthRemindFailed(type, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // HTTP failures go to a separate view method rather than the reminder-failure
                // method.
                impl.onHttpFailed(msg);
            }
        });
    }
}
