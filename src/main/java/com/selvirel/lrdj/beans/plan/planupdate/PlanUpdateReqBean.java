package com.selvirel.lrdj.beans.plan.planupdate;

import com.selvirel.lrdj.beans.RequestBean;

/**
 * 修改计划请求
 */
public class PlanUpdateReqBean extends RequestBean {
}
