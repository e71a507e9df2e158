/*
 * Wraps the page list for one picture book; callers read the pages in list order.
 */
package com.selvirel.lrdj.beans.Illustrated.IllustratedDetail;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 绘本详情：bookItems 为按页排列的图片和配音
 */
public class IllustratedDetailResBean extends BaseBean {

    /**
     * Stays null until setBookItems is called, so callers should check it before iterating.
     */
    private List<IllustratedDetailListItemBean> bookItems;

    public List<IllustratedDetailListItemBean> getBookItems() {
        return bookItems;
    }

    public void setBookItems(List<IllustratedDetailListItemBean> bookItems) {
        this.bookItems = bookItems;
    }

}
