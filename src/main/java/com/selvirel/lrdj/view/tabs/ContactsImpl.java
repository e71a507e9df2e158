/*
 * Callbacks through which the contacts request reports either the loaded list or a failure code
 * with its message.
 */
package com.selvirel.lrdj.view.tabs;

import com.selvirel.lrdj.lib.view.listsideBar.ContactsInfo;

import java.util.List;

/**
 * 通讯录页面：联系人列表的返回
 */
public interface ContactsImpl {

    void getContactsSuccess(List<ContactsInfo> list);

    void getContactsFailed(String code, String msg);
}
