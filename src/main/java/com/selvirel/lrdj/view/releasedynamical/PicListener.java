/*
 * Callback the picture grid uses to report a delete tap with that item's list index.
 */
package com.selvirel.lrdj.view.releasedynamical;

public interface PicListener {
	
	public void onDelete(int position);
}
