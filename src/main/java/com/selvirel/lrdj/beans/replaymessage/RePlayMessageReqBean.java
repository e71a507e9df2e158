package com.selvirel.lrdj.beans.replaymessage;

/**
 * 描述: 消息发送参数
 */
public class RePlayMessageReqBean{
}
