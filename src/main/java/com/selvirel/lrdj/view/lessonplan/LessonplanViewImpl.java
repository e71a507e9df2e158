/*
 * Callbacks through which the lesson-plan presenter hands recommended or searched list pages, or a
 * business failure code and message, back to the screen.
 */
package com.selvirel.lrdj.view.lessonplan;

import com.selvirel.lrdj.beans.lessonplan.LessonplanListBean;
import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * 优质教案视图实现接口
 */
public interface LessonplanViewImpl extends BaseViewImpl{

    void onLessonplanRecommondSuccess(LessonplanListBean listData);		//优质教教案推荐成功

    void onLessonplanSearchSuccess(LessonplanListBean listData);		//优质教教案搜索成功

    void onLessonplanFailed(String code, String msg);					//业务失败

}
