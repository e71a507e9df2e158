/*
 * Plain holder for one picture book in a list. Every value, including the like count and the vote
 * flag, is kept as a string.
 */
package com.selvirel.lrdj.beans.Illustrated.IllustratedList;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 绘本列表项：likeCnt 为点赞数（数字字符串），isVoted 为 "1" 表示当前用户已点赞
 */
public class IllustratedListItemBean extends BaseBean {

    private String id;

    private String imgUrl;

    private String title;

    /**
     * A string, so changing the count needs parsing and converting back, e.g. "12" to 12 to "13".
     */
    private String likeCnt;

    /**
     * Test it with "1".equals(...) so that a null value does not throw.
     */
    private String isVoted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(String isVoted) {
        this.isVoted = isVoted;
    }

}
