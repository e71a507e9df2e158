/*
 * Shows a frame-animation drawable set as the image's source, starting it on creation and pausing
 * it while the window lacks focus.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyProgressBar extends ImageView{
	private AnimationDrawable anim = null;
	
	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The image source must be an AnimationDrawable; anything else fails this cast.
		anim = (AnimationDrawable)getDrawable();
		anim.start();
	}
	
	public void show(){
		setVisibility(VISIBLE);
	}
	
	public void dismiss(){
		setVisibility(GONE);
	}
	
	public void start(){
		if(anim == null){
			anim = (AnimationDrawable)getDrawable();
		}
		if(!anim.isRunning()){
			anim.start();
		}
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if(anim == null){
			anim = (AnimationDrawable)getDrawable();
		}
		if(!hasWindowFocus){
			anim.stop();
		}else{
			anim.start();
		}
	}
}
