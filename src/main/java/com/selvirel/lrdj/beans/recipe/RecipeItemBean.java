/*
 * Holds one recipe entry as strings plus a list of RecipeImgItemBean image items, extending
 * BaseBean and Serializable; RecipeResBean gathers these entries in its today list.
 */
package com.selvirel.lrdj.beans.recipe;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RecipeItemBean extends BaseBean implements Serializable {

    private String detailId;
    private String foodMemo;
    /**
     * foodWeek, timeId and timeName are independent strings; setting timeId does not update
     * timeName, so callers must keep them consistent.
     */
    private String foodWeek;
    private String timeName;
    private String timeId;
    /**
     * foodDate is stored unparsed, and nothing checks it against foodWeek.
     */
    private String foodDate;
    /**
     * fileList is returned by reference, not copied, and is null until setFileList is called.
     */
    private List<RecipeImgItemBean> fileList;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getFoodMemo() {
        return foodMemo;
    }

    public void setFoodMemo(String foodMemo) {
        this.foodMemo = foodMemo;
    }

    public String getFoodWeek() {
        return foodWeek;
    }

    public void setFoodWeek(String foodWeek) {
        this.foodWeek = foodWeek;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public List<RecipeImgItemBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<RecipeImgItemBean> fileList) {
        this.fileList = fileList;
    }

    public String getFoodDate() {
        return foodDate;
    }

    public void setFoodDate(String foodDate) {
        this.foodDate = foodDate;
    }
}
