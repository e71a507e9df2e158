// Stand-in for the androidcharts library module com.valderel.androidcharts (not served by any registry).
// 代替图表库 com.valderel.androidcharts（没有任何仓库提供）的小实现：饼图的一块，按百分比占整圆。
package com.valderel.androidcharts;

public class PieHelper {
	private final float percent;

	/** percent 为 0-100 的百分比，例如 25 占四分之一圆 */
	public PieHelper(float percent) {
		this.percent = percent;
	}

	float getPercent() {
		return percent;
	}

	/** 块中间显示的文字，例如 "97%" */
	String getTitle() {
		return percent == (int) percent ? (int) percent + "%" : percent + "%";
	}
}
