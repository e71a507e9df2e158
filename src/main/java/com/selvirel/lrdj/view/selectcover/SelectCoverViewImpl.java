/*
 * Callbacks through which the cover presenter reports a loaded page or a failure to the grid
 * screen.
 */
package com.selvirel.lrdj.view.selectcover;

import com.selvirel.lrdj.beans.selectcover.SelectCoverResBean;

public interface SelectCoverViewImpl {
	public void onGetListSuccess(SelectCoverResBean data);

	public void onGetListFailed(String code, String msg);
}
