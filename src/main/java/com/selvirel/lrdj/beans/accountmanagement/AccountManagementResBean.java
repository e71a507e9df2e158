/*
 * Response wrapper holding a list of account-management items; the setter keeps the caller's list
 * reference rather than a copy.
 */
package com.selvirel.lrdj.beans.accountmanagement;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class AccountManagementResBean extends ResponseBean {
    private List<AccountManagementItem> content;

    public List<AccountManagementItem> getContent() {
        return content;
    }

    public void setContent(List<AccountManagementItem> content) {
        this.content = content;
    }
}
