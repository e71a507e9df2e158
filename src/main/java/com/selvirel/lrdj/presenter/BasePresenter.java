/*
 * Shared base for presenters, holding a default empty-data error code and message.
 */
package com.selvirel.lrdj.presenter;

/**
 * Presenter，p
 */

public class BasePresenter {
    protected String BUSINESS_ERROR_CODE = "-1";
    protected String BUSINESS_ERROR_MSG = "数据为空";
}
