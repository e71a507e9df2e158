package com.selvirel.lrdj.beans.securitysetting.keyWordManger;

import com.selvirel.lrdj.beans.ResponseBean;

/**
 *  屏蔽词列表
 */
public class KeyWordManage extends ResponseBean {
}
