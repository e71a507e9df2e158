/*
 * Declares an empty public class named test, with no fields or methods.
 */
package com.selvirel.lrdj.beans.child;

public class test {
}
