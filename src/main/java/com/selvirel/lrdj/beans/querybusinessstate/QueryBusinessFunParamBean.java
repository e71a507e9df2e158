/*
 * Holds the start and end of a do-not-disturb window as "HH:mm" text from a feature's funcParam
 * JSON; both values are stored as given, unchecked.
 */
package com.selvirel.lrdj.beans.querybusinessstate;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 勿扰时段参数（funcParam 中的 JSON）：HH:mm
 */
public class QueryBusinessFunParamBean extends BaseBean {

    private String starttime;

    private String endtime;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

}
