/*
 * Wrapper for a list of unusual attendance items; it extends BaseBean directly, and its list stays
 * null until setContent supplies one.
 */
package com.selvirel.lrdj.beans.attendances.kindergarten;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class AttendanceUnusualResBean extends BaseBean {
    private List<AttendanceUnusualItemBean> content ;

    public List<AttendanceUnusualItemBean> getContent() {
        return content;
    }

    public void setContent(List<AttendanceUnusualItemBean> content) {
        this.content = content;
    }
}
