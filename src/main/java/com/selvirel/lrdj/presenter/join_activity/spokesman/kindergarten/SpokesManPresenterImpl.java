/*
 * Empty interface that gives implementers no methods to provide.
 */
package com.selvirel.lrdj.presenter.join_activity.spokesman.kindergarten;

public interface SpokesManPresenterImpl{

}
