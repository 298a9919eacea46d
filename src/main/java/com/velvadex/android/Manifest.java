/*
 * Holds two permission name string constants, grouped in a nested permission class.
 */
package com.velvadex.android;

/**
 * Manifest facts.
 * Don't modify!
 */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "cn.ua.run.permission.MIPUSH_RECEIVE";
    public static final String run = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.cn.ua.run";
  }
}
