/*
 * Holds a recipe result on BaseBean: a list of RecipeItemBean entries named today and three date
 * strings, dateToday, dateLast and dateNext.
 */
package com.selvirel.lrdj.beans.recipe;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RecipeResBean extends BaseBean implements Serializable {

    private List<RecipeItemBean> today;
    /**
     * The three dates are plain strings stored as given; nothing ties them to each other or to the
     * foodDate of the items in today.
     */
    private String dateNext;
    private String dateLast;
    private String dateToday;

    public List<RecipeItemBean> getToday() {
        return today;
    }

    public void setToday(List<RecipeItemBean> today) {
        this.today = today;
    }

    public String getDateLast() {
        return dateLast;
    }

    public void setDateLast(String dateLast) {
        this.dateLast = dateLast;
    }

    public String getDateNext() {
        return dateNext;
    }

    public void setDateNext(String dateNext) {
        this.dateNext = dateNext;
    }

    public String getDateToday() {
        return dateToday;
    }

    public void setDateToday(String dateToday) {
        this.dateToday = dateToday;
    }
}
