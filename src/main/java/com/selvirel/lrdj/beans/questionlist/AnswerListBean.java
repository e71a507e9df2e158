/*
 * Declares an empty class with no fields or methods beyond those of Object.
 */
package com.selvirel.lrdj.beans.questionlist;

public class AnswerListBean {

}
