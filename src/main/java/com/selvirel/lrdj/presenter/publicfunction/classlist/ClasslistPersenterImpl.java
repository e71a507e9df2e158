/*
 * Contract for fetching the class list; callers supply no parameters.
 */
package com.selvirel.lrdj.presenter.publicfunction.classlist;

public interface ClasslistPersenterImpl {
	public void getClassList();
}
