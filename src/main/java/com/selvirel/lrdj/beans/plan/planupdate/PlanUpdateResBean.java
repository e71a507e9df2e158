package com.selvirel.lrdj.beans.plan.planupdate;

import com.selvirel.lrdj.beans.ResponseBean;

/**
 * 修改计划返回结果
 */
public class PlanUpdateResBean extends ResponseBean {
}
