package com.selvirel.lrdj.beans.questionlist;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 闯关得分结果（界面不读取任何字段）
 */
public class AnswerResultResBean extends BaseBean {
}
