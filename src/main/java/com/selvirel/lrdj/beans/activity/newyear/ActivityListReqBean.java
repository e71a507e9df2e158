/*
 * Empty request type for the activity list; it adds nothing beyond the serializable base.
 */
package com.selvirel.lrdj.beans.activity.newyear;

import com.selvirel.lrdj.beans.BaseBean;

public class ActivityListReqBean extends BaseBean {
}
