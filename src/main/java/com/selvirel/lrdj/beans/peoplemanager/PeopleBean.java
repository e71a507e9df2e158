/*
 * Plain holder for one new head teacher: a name and a phone number, with the phone stored under
 * userName. Both are strings, and neither is checked here.
 */
package com.selvirel.lrdj.beans.peoplemanager;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 新增班主任：realName 为姓名，userName 为手机号（整体以 JSON 数组提交）
 */
public class PeopleBean extends BaseBean {

    private String realName;

    private String userName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
