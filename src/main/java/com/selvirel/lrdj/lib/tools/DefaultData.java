/*
 * Builds small lookup maps between code strings and Chinese labels, returning a fresh HashMap on
 * each call so callers may change it without affecting later calls. getParentsType and
 * getParentsName hold the same seven pairs in opposite directions.
 */
package com.selvirel.lrdj.lib.tools;

import java.util.HashMap;

public class DefaultData {
	public static HashMap<String, String> getPlanState() {
		HashMap<String,String> planState = new HashMap<String,String>();
		planState.put("10", "未提交");
		planState.put("20", "未审核");
		planState.put("30", "未通过");
		// Code "40" maps to an empty label.
		planState.put("40", "");
		return planState;
	}
	
	public static HashMap<String, String> getInviteType() {
		HashMap<String,String> planState = new HashMap<String,String>();
		planState.put("1", "微信");
		planState.put("2", "QQ");
		planState.put("3", "通讯录");
		return planState;
	}
	
	/**
	 * Keyed by label and returning a code, the reverse direction of getPlanState and
	 * getInviteType; getTeacherType and getParentsType follow the same layout.
	 */
	public static HashMap<String,String> getKindergartenType(){
		HashMap<String,String> planState = new HashMap<String,String>();
		planState.put("正园长", "0");
		planState.put("副园长", "1");
		planState.put("保教主任", "2");
		return planState;
	}

	public static HashMap<String,String> getTeacherType(){
		HashMap<String,String> planState = new HashMap<String,String>();
		planState.put("班主任", "0");
		planState.put("代课老师", "1");
		return planState;
	}
	public static HashMap<String, String> getParentsType() {
		HashMap<String,String> planState = new HashMap<String,String>();
		planState.put("爸爸", "0");
		planState.put("妈妈", "1");
		planState.put("爷爷", "2");
		planState.put("奶奶", "3");
		planState.put("外婆", "4");
		planState.put("外公", "5");
		planState.put("其他", "6");
		return planState;
	}

	public static HashMap<String, String> getParentsName() {
		HashMap<String,String> planState = new HashMap<String,String>();
		planState.put("0", "爸爸");
		planState.put("1", "妈妈");
		planState.put("2", "爷爷");
		planState.put("3", "奶奶");
		planState.put("4", "外婆");
		planState.put("5", "外公");
		planState.put("6", "其他");
		return planState;
	}
	
}
