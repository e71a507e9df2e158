/*
 * Response holder for an illustrated list, pairing a total count kept as text with the list of
 * items it returns.
 */
package com.selvirel.lrdj.beans.Illustrated.IllustratedList;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.ArrayList;

public class IllustratedListResBean extends ResponseBean {
    /**
     * Kept as a String and never compared with the size of content, so the two values can
     * disagree.
     */
    private String totleCount ;
    private ArrayList<IllustratedListItemBean> content;

    public String getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(String totleCount) {
        this.totleCount = totleCount;
    }
    public ArrayList<IllustratedListItemBean> getContent() {
        return content;
    }

    public void setContent(ArrayList<IllustratedListItemBean> content) {
        this.content = content;
    }
 }
