/*
 * Contract for loading a child's attendance, currently or for a date.
 */
package com.selvirel.lrdj.presenter.attendance.parents;

public interface ParentsPresenterImpl {
	
	public void getChildData();

	public void getAttendancesChildData(String dateDay);


}
