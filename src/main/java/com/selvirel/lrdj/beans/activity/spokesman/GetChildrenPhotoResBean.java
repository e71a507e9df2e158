/*
 * Plain holder for the current user's contest entry. It keeps the photo both as a file id and as a
 * display address, together with the entrant's name and the vote text.
 */
package com.selvirel.lrdj.beans.activity.spokesman;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 当前用户的参赛记录：dataValue 为照片文件 ID，showData 为照片地址，voteText 为投票宣言
 */
public class GetChildrenPhotoResBean extends BaseBean {

    /**
     * Entry id, which stays null until it is set.
     */
    private String id;

    /**
     * The file id form of the photo. Keep it together with showData, since both refer to the same
     * photo.
     */
    private String dataValue;

    private String showData;

    private String joinerName;

    private String voteText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getShowData() {
        return showData;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public String getJoinerName() {
        return joinerName;
    }

    public void setJoinerName(String joinerName) {
        this.joinerName = joinerName;
    }

    public String getVoteText() {
        return voteText;
    }

    public void setVoteText(String voteText) {
        this.voteText = voteText;
    }

}
