/*
 * Plain holder for the four string fields of one entry in the content list of PrizeResBean; unlike
 * several sibling beans, it extends nothing and is not Serializable.
 */
package com.selvirel.lrdj.beans.prize;

public class PrizeItem {
    private String objType;
    private String objTypName;
    /**
     * objNum is a string, so any numeric use must be parsed by the caller, and no format is
     * enforced here.
     */
    private String objNum;
    private String objTypeImg;

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getObjTypName() {
        return objTypName;
    }

    public void setObjTypName(String objTypName) {
        this.objTypName = objTypName;
    }

    public String getObjNum() {
        return objNum;
    }

    public void setObjNum(String objNum) {
        this.objNum = objNum;
    }

    public String getObjTypeImg() {
        return objTypeImg;
    }

    public void setObjTypeImg(String objTypeImg) {
        this.objTypeImg = objTypeImg;
    }
}
