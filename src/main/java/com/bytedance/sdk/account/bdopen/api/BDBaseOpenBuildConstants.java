/*
 * Holds one static version string that is not final, so other code may reassign it.
 */
package com.bytedance.sdk.account.bdopen.api;

public class BDBaseOpenBuildConstants {
    public static String VERSION = "1";
}
