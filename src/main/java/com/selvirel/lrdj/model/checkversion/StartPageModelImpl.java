/*
 * Declares the start page request and the auto-login request, both reporting to a presenter.
 */
package com.selvirel.lrdj.model.checkversion;

import com.selvirel.lrdj.presenter.PresenterImpl;

public interface StartPageModelImpl {

    public void startPageModel(PresenterImpl loginModel);
    public void autoLogin(PresenterImpl loginModel);
}
