/*
 * Implemented by RePlayMessageModel; setRePlayMessageM uploads picture paths with form fields and
 * reports through the presenter.
 */
package com.selvirel.lrdj.model.replaymessage;

import com.selvirel.lrdj.presenter.PresenterImpl;

import java.util.List;
import java.util.Map;

public interface RePlayMessageModelImpI {
	public void setRePlayMessageM(List<String> pics, Map<String, String> objs, PresenterImpl presenterImpl);
}
