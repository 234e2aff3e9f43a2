/*
 * Declares the app's C2D_MESSAGE permission name as a constant.
 */
package com.telroria.screenrecorder;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.telroria.screenrecorder.free.permission.C2D_MESSAGE";
  }
}
