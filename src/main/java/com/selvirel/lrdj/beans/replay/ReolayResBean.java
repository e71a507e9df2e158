package com.selvirel.lrdj.beans.replay;

import com.selvirel.lrdj.beans.ResponseBean;

/**
 *  回复：老师回复错题 家长回复反馈
 */
public class ReolayResBean extends ResponseBean {

}
