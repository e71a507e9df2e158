/*
 * Response bean adding no fields; it carries only what ResponseBean holds.
 */
package com.selvirel.lrdj.beans.dynamic.zan;

import com.selvirel.lrdj.beans.ResponseBean;

public class ZanResBean extends ResponseBean {
}
