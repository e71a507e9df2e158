/*
 * Request bean adding nothing to RequestBean; only its type differs.
 */
package com.selvirel.lrdj.beans.dynamic;

import com.selvirel.lrdj.beans.RequestBean;

public class DynamicReqBean extends RequestBean {
}
