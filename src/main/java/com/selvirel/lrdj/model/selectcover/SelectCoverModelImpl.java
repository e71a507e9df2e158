/*
 * Declares the cover-selection request, whose result reaches the presenter through PresenterImpl.
 */
package com.selvirel.lrdj.model.selectcover;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * modle
 */

public interface SelectCoverModelImpl {
    void selectCover(RequestParams params, PresenterImpl presenter);
}
