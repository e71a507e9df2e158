/*
 * Response carrying three strings on top of the fields of ResponseBean. sendTime is kept as text,
 * so any time comparison must parse it first.
 */
package com.selvirel.lrdj.beans.forgotpwd;

import com.selvirel.lrdj.beans.ResponseBean;

public class ForgotPwdResBean extends ResponseBean {

	/**
	 * userName:用户名 vcCode：验证码 sendTime：验证码发送时间
	 * */
	private String userName;
	private String vcCode;
	private String sendTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVcCode() {
		return vcCode;
	}

	public void setVcCode(String vcCode) {
		this.vcCode = vcCode;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

}
