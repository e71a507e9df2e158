/*
 * Response bean that adds one list of ContactsItemBean entries, info, to ResponseBean. The setter
 * keeps the given list reference.
 */
package com.selvirel.lrdj.beans.contacts;

import com.selvirel.lrdj.beans.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的联系人返回
 * 
 */
public class ContactsResBean extends ResponseBean implements Serializable {

	private List<ContactsItemBean> info;

	public List<ContactsItemBean> getInfo() {
		return info;
	}

	public void setInfo(List<ContactsItemBean> info) {
		this.info = info;
	}

}
