/*
 * Wraps a list of Info so a whole selection travels as one bean; the list is null until setList is
 * called and is stored as given.
 */
package com.selvirel.lrdj.lib.view.listsideBar.beans;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 选中联系人的列表，可放入 Intent 传回
 */
public class InfoList extends BaseBean {

    private List<Info> list;

    public List<Info> getList() {
        return list;
    }

    public void setList(List<Info> list) {
        this.list = list;
    }

}
