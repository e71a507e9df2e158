package com.selvirel.lrdj.beans.plan.plandisallowance;

import com.selvirel.lrdj.beans.ResponseBean;

/**
 * @描述: 否决计划接口返回
 */
public class PlanDisallowanceResBean extends ResponseBean {
}
