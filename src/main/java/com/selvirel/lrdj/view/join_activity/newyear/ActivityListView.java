/*
 * Callbacks through which a list request reports either the total count with one page of results,
 * or an error code and message.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import com.selvirel.lrdj.beans.activity.newyear.ActivityListResBean;

public interface ActivityListView {

    void onGetListSuccess(int total,ActivityListResBean listBean);


    void onGetListFailed(String code, String message);

}
