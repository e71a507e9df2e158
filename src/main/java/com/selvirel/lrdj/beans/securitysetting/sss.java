/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvirel.lrdj.beans.securitysetting;

public class sss {
}
