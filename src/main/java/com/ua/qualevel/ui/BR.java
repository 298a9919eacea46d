/*
 * Fixed integer ids, numbered from zero, one for each name.
 */
package com.ua.qualevel.ui;

public class BR {
  public static final int _all = 0;

  public static final int payload = 1;

  public static final int screenData = 2;
}
