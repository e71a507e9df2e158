/*
 * Empty base type; extending it makes each bean Java-serializable through inheritance.
 */
package com.selvirel.lrdj.beans;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
