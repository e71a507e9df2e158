/*
 * Contract for sending a message, with the outcome delivered to the given presenter.
 */
package com.selvirel.lrdj.model.invitefriends;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface SendMessageModelImpl 
{
	public abstract void sendMessage(RequestParams params, final PresenterImpl presenter);
}
