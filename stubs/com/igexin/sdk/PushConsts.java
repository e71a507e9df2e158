/*
 * Stand-in for the Getui (个推) push SDK's PushConsts (a push service, not rebuilt): the extra key and
 * command codes of the broadcast the SDK sends to the app's receiver, plus the broadcast's action.
 */
package com.igexin.sdk;

public class PushConsts {

    /** Action of the broadcast that carries a push; the manifest registers PushDemoReceiver for it. */
    public static final String ACTION_PUSH_MESSAGE = "com.igexin.sdk.action.PUSH_MESSAGE";

    /** Bundle key of the int command code below. */
    public static final String CMD_ACTION = "action";

    /** A pass-through message: extras "payload" (byte[]), "taskid", "messageid". */
    public static final int GET_MSG_DATA = 10001;

    /** The client id was assigned: extra "clientid". */
    public static final int GET_CLIENTID = 10002;

    /** Answer to a feedback (receipt) sent with PushManager.sendFeedbackMessage. */
    public static final int THIRDPART_FEEDBACK = 10006;
}
