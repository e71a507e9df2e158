/*
 * Empty presenter type with no behaviour that implements an equally empty interface.
 */
package com.selvirel.lrdj.presenter.join_activity.spokesman.kindergarten;

public class SpokesManPresenter implements SpokesManPresenterImpl{

}
