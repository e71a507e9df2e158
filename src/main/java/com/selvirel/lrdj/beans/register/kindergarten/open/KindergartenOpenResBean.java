/*
 * Reports a kindergarten opening application's state through the single text flag applyFlag, which
 * callers compare by string equality.
 */
package com.selvirel.lrdj.beans.register.kindergarten.open;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 开园申请状态：applyFlag 为 "0" 未申请、"1" 审核中
 */
public class KindergartenOpenResBean extends BaseBean {

    private String applyFlag;

    public String getApplyFlag() {
        return applyFlag;
    }

    public void setApplyFlag(String applyFlag) {
        this.applyFlag = applyFlag;
    }

}
