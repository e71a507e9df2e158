package com.selvirel.lrdj.beans.videounlock;

import com.selvirel.lrdj.beans.ResponseBean;

/**
 * 视频解锁 返回
 */
public class VideoUnlockResBean extends ResponseBean {

}
