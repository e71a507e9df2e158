/*
 * Broadcast receiver that turns a connectivity broadcast into a coarse state code for the one
 * listener it holds: "0" when there is no usable active network, "1" when Wi-Fi is connected, "2"
 * when mobile data is connected. The listener comes from the constructor or the setter, and
 * without one onReceive does nothing.
 */
package com.selvirel.lrdj.cservice.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateReceiver extends BroadcastReceiver {
	
	private OnNetworkStateChangeListener listener;
	public NetworkStateReceiver(){
	}
	public NetworkStateReceiver(OnNetworkStateChangeListener listener){
		this.listener = listener;
	}
	public OnNetworkStateChangeListener getListener() {
		return listener;
	}
	public void setListener(OnNetworkStateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception thrown while reading the connectivity state is printed and swallowed, so
		// the listener simply gets no call.
		try{
			if(listener != null){
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetInfo == null) {
					listener.OnNetworkStateChange(context, "0");
				} else if(!activeNetInfo.isAvailable()){
					listener.OnNetworkStateChange(context, "0");
				}else{
					// Wi-Fi is checked before mobile, so "1" wins when both report connected; if
					// neither is connected, no callback is made.
					if (wifiNetInfo.isConnected()) {
						listener.OnNetworkStateChange(context, "1");
					}else if (mobNetInfo.isConnected()) {
						listener.OnNetworkStateChange(context, "2");
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
