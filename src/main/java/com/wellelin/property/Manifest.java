/*
 * Custom permission name, under the app package, for push messages.
 */
package com.wellelin.property;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.wellelin.property.permission.JPUSH_MESSAGE";
  }
}
