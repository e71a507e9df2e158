/*
 * Callback that receives the context and the state code string that NetworkStateReceiver computes.
 */
package com.selvirel.lrdj.cservice.network;

import android.content.Context;

public interface OnNetworkStateChangeListener {
	public void OnNetworkStateChange(Context context, String netstate);
}
