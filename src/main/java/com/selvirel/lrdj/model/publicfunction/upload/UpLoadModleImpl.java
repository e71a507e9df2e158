/*
 * Declares the single upload operation, which takes file paths and reports the outcome through a
 * presenter callback.
 */
package com.selvirel.lrdj.model.publicfunction.upload;

import com.selvirel.lrdj.presenter.PresenterImpl;

import java.util.List;

public interface UpLoadModleImpl {

    void upLoad(List<String> path, PresenterImpl impl);

}
