/*
 * Declares the two roll-call operations a presenter exposes: fetching the list and saving it.
 */
package com.selvirel.lrdj.presenter.attendances.teacher;

import com.loopj.android.http.RequestParams;

public interface AttendanceCallPresenter {
    /**
     * 获取点名列表
     */
    public void getList(RequestParams params);
    /**
     * 保存点名列表
     */
    public void saveList(RequestParams params);
}
