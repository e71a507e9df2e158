/*
 * Declares the image upload call, which takes form fields, file paths and the presenter to notify.
 */
package com.selvirel.lrdj.model.mine;

import com.selvirel.lrdj.presenter.PresenterImpl;

import java.util.List;
import java.util.Map;

public interface MineModelImpl {
    void upLoadImg(Map<String, String> params, List<String> filePaths, PresenterImpl presenter);
}
