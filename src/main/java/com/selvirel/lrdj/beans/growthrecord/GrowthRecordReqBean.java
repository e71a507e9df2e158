package com.selvirel.lrdj.beans.growthrecord;

/**
 * 获取成长记录
 */
public class GrowthRecordReqBean{
}
