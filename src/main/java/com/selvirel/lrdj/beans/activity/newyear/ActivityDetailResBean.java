package com.selvirel.lrdj.beans.activity.newyear;

/**
 * 活动详情：即一个活动本身，界面读取 actdetaiImg（详情长图）和 isJoin（"1" 为已参加）
 */
public class ActivityDetailResBean extends ActivityItemBean {
}
