package com.selvirel.lrdj.beans.getforgotpwd;

import com.selvirel.lrdj.beans.ResponseBean;

/**
 * 获取忘记密码
 */
public class GetForgotPwdResBean extends ResponseBean {
}
