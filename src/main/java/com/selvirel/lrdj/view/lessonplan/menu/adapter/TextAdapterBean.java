/*
 * Holds the title and icon flag for one text list item; a new bean has an empty title and no icon
 * until its setters are called.
 */
package com.selvirel.lrdj.view.lessonplan.menu.adapter;

public class TextAdapterBean {
    private String title = "";
    private boolean isShowIcon = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    @Override
    public String toString() {
        return "TextAdapterBean{" +
                "title='" + title + '\'' +
                ", isShowIcon=" + isShowIcon +
                '}';
    }
}
