/*
 * Contract with two requests, a recommended load and a query search, each reporting its result or
 * failure to the given presenter.
 */
package com.selvirel.lrdj.model.lessonplan;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface LessonplanModelImpl {

	void getLessonplanRecommendedData(RequestParams params,
			PresenterImpl presenter);

	void getLessonplanSearchDataByQueryParams(RequestParams params,
			PresenterImpl presenter);
}
