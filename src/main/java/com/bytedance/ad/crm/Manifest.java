/*
 * Holds the app's custom permission names as string constants, grouped under the nested permission
 * class so callers can refer to them instead of repeating the literals.
 */
package com.bytedance.ad.crm;

public final class Manifest {
  public static final class permission {

    public static final String C2D_MESSAGE = "com.bytedance.ad.crm.permission.C2D_MESSAGE";


    public static final String MESSAGE = "com.bytedance.ad.crm.push.permission.MESSAGE";


    public static final String MIPUSH_RECEIVE = "com.bytedance.ad.crm.permission.MIPUSH_RECEIVE";


    public static final String PROCESS_PUSH_MSG = "com.bytedance.ad.crm.permission.PROCESS_PUSH_MSG";

  }
}
