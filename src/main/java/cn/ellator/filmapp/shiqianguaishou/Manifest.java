/*
 * Declares the app's push-message permission name as a string constant.
 */
package cn.ellator.filmapp.shiqianguaishou;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.ellator.filmapp.shiqianguaishou.permission.JPUSH_MESSAGE";
  }
}
