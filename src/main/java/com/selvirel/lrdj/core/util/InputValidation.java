/*
 * Shared, lazily created checker for strings: exact trimmed length, not blank, and equal to a
 * second string that is not blank.
 */
package com.selvirel.lrdj.core.util;

public class InputValidation {
	
	private static InputValidation inputValidation = null;
	
	public static InputValidation getInstance(){
		if (inputValidation == null) {
			synchronized (InputValidation.class) {
				if (inputValidation == null) {
					inputValidation = new InputValidation();
				}
			}
		}
		return inputValidation;
	}
	
	public Boolean inputLenthVal(String text, int length) {
		Boolean isBoolean = false;
		// Only the trimmed length counts, so " ab " passes for length 2; null always gives false.
		if (text != null && text.trim().length() == length) {
			isBoolean = true;
		}
		return isBoolean;
	}
	
	public Boolean inputNullVal(String text) {
		Boolean isBoolean = false;
		if (text != null && text.trim().length() > 0) {
			isBoolean = true;
		}
		return isBoolean;
	}
	
	public Boolean inputEqualsVal(String textOne, String textTwo) {
		Boolean isBoolean = false;
		// textOne is trimmed only for the blank check, while equals compares the raw strings, so
		// "a " and "a" are not equal.
		if (inputNullVal(textOne) && textOne.equals(textTwo)) {
			isBoolean = true;
		}
		return isBoolean;
	}
}
