/*
 * One feature switch: funcId names the feature, disabled holds the on/off flag as text, and
 * funcParam keeps the feature's settings as unparsed JSON, which for the do-not-disturb window
 * maps onto QueryBusinessFunParamBean.
 */
package com.selvirel.lrdj.beans.querybusinessstate;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 功能开关：disabled 为 "0" 开启、"1" 关闭，funcParam 为该功能的参数 JSON
 */
public class QueryBusinessStateItemBean extends BaseBean {

    private String funcId;

    /**
     * "0" means enabled, the reverse of what the name suggests.
     */
    private String disabled;

    private String funcParam;

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public void setFuncParam(String funcParam) {
        this.funcParam = funcParam;
    }

}
