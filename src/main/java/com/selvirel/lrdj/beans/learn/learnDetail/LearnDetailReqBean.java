/*
 * Declares an empty request type that, unlike CommentListReqBean and NoticeRequestBean, does not
 * extend RequestBean.
 */
package com.selvirel.lrdj.beans.learn.learnDetail;

public class LearnDetailReqBean {
}
