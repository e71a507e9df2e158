/*
 * Declares the version-check call, which reports its results to the given presenter.
 */
package com.selvirel.lrdj.model.checkversion;

import com.selvirel.lrdj.presenter.PresenterImpl;

public interface CheckVersionModelImpI {
	
	public void CheckVersionModel(PresenterImpl model);

}
