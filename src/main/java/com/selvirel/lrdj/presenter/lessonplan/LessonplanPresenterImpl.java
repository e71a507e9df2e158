/*
 * Declares the two lesson plan requests, recommended and search, that a view can start.
 */
package com.selvirel.lrdj.presenter.lessonplan;

import com.loopj.android.http.RequestParams;

public interface LessonplanPresenterImpl {
    void getLessonplanRecommendedData(RequestParams params);

    void getLessonplanSearchDataByQueryParams(RequestParams params);
}
