/*
 * Contract for sending a post with a string list and user ids, and for fetching a reminder.
 */
package com.selvirel.lrdj.presenter.releasedynamical;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * P层获取接口
 */
public interface ReleaseDynamicalPresenterImpl {
    public void send(List<String> list, String userIds, String content);

    public void getWarmthRemind(RequestParams params);
}
