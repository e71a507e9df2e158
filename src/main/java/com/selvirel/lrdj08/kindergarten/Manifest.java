/*
 * Holds the push-service permission name as a string constant.
 */
package com.selvirel.lrdj08.kindergarten;

public final class Manifest {
  public static final class permission {
    public static final String teacher = "getui.permission.GetuiService.com.selvirel.lrdj08.teacher";
  }
}
