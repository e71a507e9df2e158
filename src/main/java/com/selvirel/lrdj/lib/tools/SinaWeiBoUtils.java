/*
 * Holds the names, paths and settings used when sharing content and images through a Weibo SDK.
 * The shared image lives under a fixed data folder.
 */
package com.selvirel.lrdj.lib.tools;

public class SinaWeiBoUtils {

	/**
	 * 存储图片的文件夹名
	 */
	public static final String shareImageFolder = "ShareImage/";
	
	/**
	 * 存储的图片名
	 */
	public static final String shareImageName = "share_iamge.jpg";

	/**
	 * 存储的图片路径
	 */
	public static final String shareImagePath = "/data/data/com.greenpoint.android.mc10086.activity/"+shareImageFolder;
	public static final String SINAIMGPATH = "SINAIMGPATH";
	public static final String TAG = "sinasdk";
	/**
	 * Not final, so any code can change the file name and picture name for every later reader.
	 */
	public static String file = "SinaData";
	public static String picPath = "share_iamge.png";

	/**
	 * 分享的内容
	 */
	public static final String SINACONTENT = "SINACONTENT";
	/**
	 * Mutable longitude and latitude text, shared by every caller of this class.
	 */
	public static String Long = "";
	public static String Lat = "";

	public static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";// 替换为开发者的appkey
	public static final String CONSUMER_SECRET = "YOUR_WEIBO_APP_SECRET";// 替换为开发者的appsecret
	public static final String REDIRECT_URL = "http://www.sina.com.cn";

}
