/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.selvirel.lrdj.beans.dynamic;

public class DynamicGroupListBean {
}
