/*
 * Adds a single list of PrizeItem entries, named content, to what ResponseBean holds; getContent
 * returns the stored list itself.
 */
package com.selvirel.lrdj.beans.prize;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

/**
 * @描述: 奖励记录
 */
public class PrizeResBean extends ResponseBean {

    private List<PrizeItem> content;

    public List<PrizeItem> getContent() {
        return content;
    }

    public void setContent(List<PrizeItem> content) {
        this.content = content;
    }

}
