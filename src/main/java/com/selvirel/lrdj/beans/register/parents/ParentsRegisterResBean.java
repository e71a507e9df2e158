/*
 * Result of a successful parent registration, holding the new user's id and the djsessionid
 * session value returned with it, both kept as strings.
 */
package com.selvirel.lrdj.beans.register.parents;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 注册成功返回的用户 ID 和会话
 */
public class ParentsRegisterResBean extends BaseBean {

    private String userId;

    private String djsessionid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDjsessionid() {
        return djsessionid;
    }

    public void setDjsessionid(String djsessionid) {
        this.djsessionid = djsessionid;
    }

}
