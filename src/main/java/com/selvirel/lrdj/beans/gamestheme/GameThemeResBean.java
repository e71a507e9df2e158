/*
 * Response for a game-theme query: a list of GameThemeItem entries and a total count, added to the
 * fields ResponseBean supplies.
 */
package com.selvirel.lrdj.beans.gamestheme;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.ArrayList;

public class GameThemeResBean extends ResponseBean {
	private ArrayList<GameThemeItem> content;

	/**
	 * The total is kept as a String, so it must be parsed before any arithmetic.
	 */
	private String totleCount;

	public ArrayList<GameThemeItem> getContent() {
		return content;
	}

	public void setContent(ArrayList<GameThemeItem> content) {
		this.content = content;
	}

	public String getTotleCount() {
		return totleCount;
	}

	public void setTotleCount(String totleCount) {
		this.totleCount = totleCount;
	}
}
