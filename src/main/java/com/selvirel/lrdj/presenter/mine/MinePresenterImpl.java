/*
 * Contract for uploading images given as a list of local file paths.
 */
package com.selvirel.lrdj.presenter.mine;

import java.util.List;

public interface MinePresenterImpl {

	public void upLoadImg(List<String> imgPaths);
}
