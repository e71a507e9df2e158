/*
 * Handles broadcasts from the push SDK by branching on the command action in the extras. For
 * message data it first acknowledges receipt to the SDK. It then unwraps the payload through three
 * nested JSON layers (response, body content, push bean) and hands the result to PushIntent, which
 * opens a screen. Client-id broadcasts are only logged and reset Constant.pushFlag, and feedback
 * broadcasts are only logged. Every exception is caught and printed, so a bad payload never
 * escapes onReceive.
 */
package com.selvirel.lrdj.cservice.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.ResponseBean;
import com.selvirel.lrdj.beans.push.PushBean;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;

public class PushDemoReceiver extends BroadcastReceiver {

    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (null!=bundle) {
                Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
                switch (bundle.getInt(PushConsts.CMD_ACTION)) {
                    case PushConsts.GET_MSG_DATA:
                        // 获取透传数据
                        byte[] payload = bundle.getByteArray("payload");
                        String taskid = bundle.getString("taskid");
                        String messageid = bundle.getString("messageid");

                        // 第三方回执调用接口
                        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                        // The feedback call above runs before this check, so it is sent even when
                        // the payload is null.
                        if (payload != null) {
                            
                            MyLog.log("push+++++++++PushConsts.GET_MSG_DATA++++++++onReceive+++++++++++++++++");
                            // new String(byte[]) decodes with the platform default charset.
                            String data = new String(payload);
                            MyLog.log("push++------推送数据："+data);
                            // Each layer is a JSON string held inside the previous one:
                            // ResponseBean's body parses to ContentResBean, whose content parses
                            // to PushBean. A missing or malformed layer ends in an exception that
                            // the catch below absorbs.
                            ResponseBean responseBean = JSON.parseObject(data, ResponseBean.class);
                            ContentResBean contentResBean = JSON.parseObject(responseBean.getBody(), ContentResBean.class);
                            PushBean pushBean = JSON.parseObject(contentResBean.getContent(), PushBean.class);
                            PushIntent.settingIntent(context, pushBean);
                        }else {
                        	MyLog.log("date++++无数据++++isnull++：");
                        }
                        break;

                    case PushConsts.GET_CLIENTID:
                        // 获取ClientID(CID)
                    	MyLog.log("push+++++++++++++++++++++++PushConsts.GET_CLIENTID+++++++++++++++++++++++++");
                    	String cid=bundle.getString("clientid");
                        byte[] payloads = bundle.getByteArray("payload");
                        if (payloads != null) {
                            String data = new String(payloads);
                            MyLog.log("date+++++有数据+++++："+data);
                        } else {
                        	MyLog.log("date++++无数据++++++：");
                        }
                        String taskids = bundle.getString("taskid");
                        String messageidss = bundle.getString("messageid");
                        MyLog.log("+++++11++++++messageid:"+messageidss);
                        MyLog.log("+++++11++++++taskid:" + taskids);
                        // ispush is a constant false here, so this switch case always sets
                        // Constant.pushFlag to the empty string.
                        boolean ispush=false;
                        if (ispush) {
							Constant.pushFlag="1";
						}else {
							Constant.pushFlag="";
						}
                        break;
                    // Feedback broadcasts only produce a log line.
                    case PushConsts.THIRDPART_FEEDBACK:
                         MyLog.log("push--------------------THIRDPART_FEEDBACK---------------------");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
