/*
 * Response holding only a list of GamelevelsItem entries in content, stored by reference as
 * passed.
 */
package com.selvirel.lrdj.beans.gamelevels;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class GamelevelsResBean extends ResponseBean{

	private List<GamelevelsItem> content;

	public List<GamelevelsItem> getContent() {
		return content;
	}

	public void setContent(List<GamelevelsItem> content) {
		this.content = content;
	}

}
