/*
 * Serializable bean for one v2 growth-record entry, with four string fields, each explicitly null
 * until set, and a toString that prints all four.
 */
package com.selvirel.lrdj.beans.growthrecordv2;

import java.io.Serializable;

public class GrowthrecordV2InfoBean implements Serializable {
    private String ctime = null;
    private String thumbSrc = null;
    private String objid = null;
    private String id = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getThumbSrc() {
        return thumbSrc;
    }

    public void setThumbSrc(String thumbSrc) {
        this.thumbSrc = thumbSrc;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null field prints as the word null: with
        // only id "7" set, the result is GrowthrecordV2InfoBean{ctime='null', thumbSrc='null',
        // objid='null', id='7'}.
        return "GrowthrecordV2InfoBean{" +
                "ctime='" + ctime + '\'' +
                ", thumbSrc='" + thumbSrc + '\'' +
                ", objid='" + objid + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
