/*
 * Declares a request type with no members of its own; everything comes from RequestBean.
 */
package com.selvirel.lrdj.beans.learn.comment;

import com.selvirel.lrdj.beans.RequestBean;

public class CommentListReqBean extends RequestBean {
}
