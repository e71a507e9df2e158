/*
 * Three-way result callback: transport failure, business failure, or success payload.
 */
package com.selvirel.lrdj.model;

public interface HttpModleImpI {

    void onHttpFailure(String msg);

    void onBusinessFailed(String retCode, String retMsg);

    void onBusinessSuccess(Object obj);
}
