/*
 * Declares the auto-login call, which reports its outcome through the given presenter.
 */
package com.selvirel.lrdj.model.checkversion;

import com.selvirel.lrdj.presenter.PresenterImpl;

public interface AutoLoginModelImpl {
	
	public void autoLogin(PresenterImpl presenter);

}
