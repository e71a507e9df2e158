/*
 * Contract for loading a list with a caller-supplied context and parameters, reporting the result
 * to the given presenter.
 */
package com.selvirel.lrdj.model.educationthem;

import android.content.Context;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface EducationThemModelImpI {
    void getEducationListModel(Context context, RequestParams params, PresenterImpl presenter);
}
