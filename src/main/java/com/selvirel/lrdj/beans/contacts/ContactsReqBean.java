package com.selvirel.lrdj.beans.contacts;

import com.selvirel.lrdj.beans.RequestBean;

import java.io.Serializable;

/**
 * 我的联系人请求
 * 
 */
public class ContactsReqBean extends RequestBean implements Serializable {
}
