/*
 * Plain holder for one parent contact: a phone number and a label naming the relation.
 */
package com.selvirel.lrdj.beans.attendances.teacher;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 幼儿家长电话：memo 为称呼（如 妈妈），mobile 为手机号
 */
public class ParentsInfoBean extends BaseBean {

    /**
     * Stored exactly as given; no format check happens in this class.
     */
    private String mobile;

    private String memo;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}
