/*
 * Parsed push payload with a business type and the related ids, both raw strings; bizIds is not
 * split here, so any list format is for the reader.
 */
package com.selvirel.lrdj.beans.push;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 推送内容：bizType 为业务类型，bizIds 为相关业务 ID
 */
public class PushBean extends BaseBean {

    private String bizType;

    private String bizIds;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizIds() {
        return bizIds;
    }

    public void setBizIds(String bizIds) {
        this.bizIds = bizIds;
    }

}
