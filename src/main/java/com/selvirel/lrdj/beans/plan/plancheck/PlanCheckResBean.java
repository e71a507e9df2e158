package com.selvirel.lrdj.beans.plan.plancheck;

import com.selvirel.lrdj.beans.ResponseBean;

/**
 * @描述: 计划审核接口返回
 */
public class PlanCheckResBean extends ResponseBean {
}
