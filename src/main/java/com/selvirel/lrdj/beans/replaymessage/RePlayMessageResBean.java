package com.selvirel.lrdj.beans.replaymessage;

import com.selvirel.lrdj.beans.ResponseBean;

/**
 * 描述: 消息发送
 */
public class RePlayMessageResBean extends ResponseBean{

}
