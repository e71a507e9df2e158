/*
 * Holds one province, city or district entry; area_pid points at the parent entry's area_id, so a
 * flat list of these can be grouped level by level into a tree.
 */
package com.selvirel.lrdj.beans.place;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 省市区：area_pid 为上级 ID（省为 0）
 */
public class SearchComPlace extends BaseBean {

    private String area_id;

    private String area_name;

    private String area_pid;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_pid() {
        return area_pid;
    }

    public void setArea_pid(String area_pid) {
        this.area_pid = area_pid;
    }

}
