/*
 * Holds one uploaded work entry, mixing numeric ids and paging numbers with text fields for the
 * joiner name, a data value, display data and a key. Numeric fields are primitive ints, so an
 * unset one reads as 0 rather than null, while unset text fields read as null. The setters and
 * getters only store and return values, and toString prints every field.
 */
package com.selvirel.lrdj.beans.activity.newyear;

import com.selvirel.lrdj.beans.BaseBean;

public class UploadWorksItemBean extends BaseBean {
    /**
     * A 0 here cannot be told apart from never having been set, because int fields default to 0.
     */
    private int id;
    private int joinerType;
    /**
     * page_row and page are plain ints with no bounds check, so a zero or negative value is stored
     * as given.
     */
    private int page_row;
    private String joinerName;
    private int schoolId;
    private int actId;
    private int dataType;

    private String dataValue;
    private int page;

    private String showData;
    private String uuidkey;
    private int joinerId;

    public void setId(int id) {
        this.id = id;
    }

    public void setJoinerType(int joinerType) {
        this.joinerType = joinerType;
    }

    public void setPage_row(int page_row) {
        this.page_row = page_row;
    }

    public void setJoinerName(String joinerName) {
        this.joinerName = joinerName;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public void setUuidkey(String uuidkey) {
        this.uuidkey = uuidkey;
    }

    public void setJoinerId(int joinerId) {
        this.joinerId = joinerId;
    }

    public int getId() {
        return id;
    }

    public int getJoinerType() {
        return joinerType;
    }

    public int getPage_row() {
        return page_row;
    }

    public String getJoinerName() {
        return joinerName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getActId() {
        return actId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDataValue() {
        return dataValue;
    }

    public int getPage() {
        return page;
    }

    public String getShowData() {
        return showData;
    }

    public String getUuidkey() {
        return uuidkey;
    }

    public int getJoinerId() {
        return joinerId;
    }

    /**
     * Text fields are quoted and numbers are not; for example, joinerName "Team A" with id 3
     * prints id=3, joinerName='Team A', and a null name prints 'null'.
     */
    @Override
    public String toString() {
        return "UploadWorksItemBean{" +
                "id=" + id +
                ", joinerType=" + joinerType +
                ", page_row=" + page_row +
                ", joinerName='" + joinerName + '\'' +
                ", schoolId=" + schoolId +
                ", actId=" + actId +
                ", dataType=" + dataType +
                ", dataValue='" + dataValue + '\'' +
                ", page=" + page +
                ", showData='" + showData + '\'' +
                ", uuidkey='" + uuidkey + '\'' +
                ", joinerId=" + joinerId +
                '}';
    }
}
