/*
 * Stand-in for the Getui (个推) push SDK's PushManager (a push service, not rebuilt): there is no push
 * server. A push is delivered locally by sending the Intent that newMessageIntent builds, which is the
 * broadcast the SDK itself sends; feedback receipts are only logged.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";

    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** The app's receipt for a received message; logged, no server to send it to. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        Log.d(TAG, "feedback taskid=" + taskid + " messageid=" + messageid + " actionid=" + actionid);
        return true;
    }

    /**
     * Builds the broadcast the SDK sends for a pass-through message: action
     * PushConsts.ACTION_PUSH_MESSAGE, limited to the app's own package, with extras
     * CMD_ACTION = GET_MSG_DATA, "payload" (the message bytes), "taskid" and "messageid".
     * Deliver it with context.sendBroadcast(intent).
     */
    public static Intent newMessageIntent(Context context, byte[] payload, String taskid, String messageid) {
        Intent intent = new Intent(PushConsts.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
        bundle.putByteArray("payload", payload);
        bundle.putString("taskid", taskid);
        bundle.putString("messageid", messageid);
        intent.putExtras(bundle);
        return intent;
    }
}
