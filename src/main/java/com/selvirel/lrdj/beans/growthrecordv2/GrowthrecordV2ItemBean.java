/*
 * Serializable bean for one month group in the v2 growth record: the month, how many entries it
 * holds and a thumbnail, all kept as Strings.
 */
package com.selvirel.lrdj.beans.growthrecordv2;

import java.io.Serializable;

public class GrowthrecordV2ItemBean implements Serializable {
    private String yearMonth;//年-月
    private String cnt;//条数
    private String thumbSrc;//缩略图

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getThumbSrc() {
        return thumbSrc;
    }

    public void setThumbSrc(String thumbSrc) {
        this.thumbSrc = thumbSrc;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes, and a null field prints as null; with only cnt "3"
        // set, the result is GrowthrecordV2ItemBean{yearMonth='null', cnt='3', thumbSrc='null'}.
        return "GrowthrecordV2ItemBean{" +
                "yearMonth='" + yearMonth + '\'' +
                ", cnt='" + cnt + '\'' +
                ", thumbSrc='" + thumbSrc + '\'' +
                '}';
    }
}
