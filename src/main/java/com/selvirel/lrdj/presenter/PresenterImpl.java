/*
 * Callback by which models report success, a business failure, or an HTTP failure.
 */
package com.selvirel.lrdj.presenter;

public interface PresenterImpl {
    void onSuccess(Object object);
    void onBusinessFailed(String code,String msg);
    void onHttpFailure(String msg);
}
