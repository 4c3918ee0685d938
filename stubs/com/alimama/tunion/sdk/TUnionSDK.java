// Stand-in for the Alimama TUnion commerce SDK's entry: once initialised it serves a jump service that opens a
// commerce link in whatever app on the device handles it; no login service (the Taobao login is not rebuilt).
package com.alimama.tunion.sdk;

import android.content.Context;

import com.alimama.tunion.sdk.service.ITUnionJumpService;

public class TUnionSDK {
    private static final TUnionSDK sInstance = new TUnionSDK();
    private volatile ITUnionJumpService jumpService;

    public static void init(Context context, String appKey, String adZoneId) {
        sInstance.jumpService = new ITUnionJumpService.Default();
    }

    public static TUnionSDK getInstance() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        return clazz == ITUnionJumpService.class ? (T) jumpService : null;
    }
}
