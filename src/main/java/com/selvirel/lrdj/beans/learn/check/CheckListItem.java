/*
 * Plain holder for one performance rating item: id, name and score, all strings. OPLearnBeanItem
 * reuses the same shape.
 */
package com.selvirel.lrdj.beans.learn.check;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 在校表现评价项：optValue 为评分
 */
public class CheckListItem extends BaseBean {

    private String optId;

    private String optName;

    /**
     * A string score, so parse it before comparing, because "10" sorts before "9" as text.
     */
    private String optValue;

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }

    public String getOptValue() {
        return optValue;
    }

    public void setOptValue(String optValue) {
        this.optValue = optValue;
    }

}
