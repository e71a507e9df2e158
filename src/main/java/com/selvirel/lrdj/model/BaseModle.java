/*
 * Empty base class that every model class here extends.
 */
package com.selvirel.lrdj.model;

public class BaseModle {
}
