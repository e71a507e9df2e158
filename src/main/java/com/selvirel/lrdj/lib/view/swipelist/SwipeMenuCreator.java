/*
 * Single callback through which implementers receive a SwipeMenu to act on.
 */
package com.selvirel.lrdj.lib.view.swipelist;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);

}
