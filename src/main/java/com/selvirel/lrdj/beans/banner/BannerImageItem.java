/*
 * Describes one banner slide: a remote image path or a local image int, a title, and business and
 * action type strings with a target URL. It implements Serializable, and its fields are Strings
 * and an int, which Java serialization can write.
 */
package com.selvirel.lrdj.beans.banner;

import java.io.Serializable;

public class BannerImageItem implements Serializable {
	
	private String businessType;//业务分类
	private String imagePath;//图片
	private String actionType;//消息类型
	private String businessURL;//业务URL
	/**
	 * A primitive int, so it reads 0 rather than null when no local image was set.
	 */
	private int image;//本地图片用
	private String title;
	
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getActionType() {
		return actionType;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public String getBusinessURL() {
		return businessURL;
	}
	public void setBusinessURL(String businessURL) {
		this.businessURL = businessURL;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
	
}
