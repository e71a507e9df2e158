package com.selvirel.lrdj.view.education.educationthemdetail;

/**
 * 主题下的文章列表
 */
public interface EducationThemDetailImpI {
}
