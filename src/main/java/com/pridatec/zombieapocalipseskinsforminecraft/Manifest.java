package com.pridatec.zombieapocalipseskinsforminecraft;

/**
 * Holds the app's own permission names, built from the application id so they stay unique per
 * package.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission required to receive push notifications.
     */
    public static final String C2D_MESSAGE = "com.pridatec.zombieapocalipseskinsforminecraft.permission.C2D_MESSAGE";
  }
}
