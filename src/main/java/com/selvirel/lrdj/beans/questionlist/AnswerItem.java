/*
 * One answer option of a quiz question; optionType decides whether optionName is shown as text or
 * loaded as an image, and the option's letter comes from its position in QuestionItem.options.
 */
package com.selvirel.lrdj.beans.questionlist;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 题目选项：optionType 为 "0" 时 optionName 为文字，否则为图片地址
 */
public class AnswerItem extends BaseBean {

    private String optionType;

    private String optionName;

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

}
