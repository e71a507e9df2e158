package com.selvirel.lrdj.beans.perfectdata;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;

/**
 * Description: 完善资料接口
 */
public class PerfectDataResBean extends BaseBean implements Serializable {
}
