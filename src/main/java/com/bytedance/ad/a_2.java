package com.bytedance.ad;

/**
 * Build flags (short name as the init code reads it). a: whether this build reports its analytics
 * under the "feiyu_app" name over the SNI HTTP-DNS route; this build uses the SDK's default route.
 */
public final class a_2 {
    public static final boolean a = false;

    private a_2() {
    }
}
