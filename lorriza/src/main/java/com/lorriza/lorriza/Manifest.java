/*
 * Declares the app's custom permission name as one string constant.
 */
package com.lorriza.lorriza;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lorriza.lorriza.permission.JPUSH_MESSAGE";
  }
}
