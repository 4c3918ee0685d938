// Stand-in for the mini-app engine's native UI parameters: how round a mini-app's icon is drawn
// (corner radius as a share of its height).
package com.tt.miniapphost.entity;

public class NativeUIParamsEntity {
    private static final NativeUIParamsEntity INSTANCE = new NativeUIParamsEntity();

    public static NativeUIParamsEntity getInstance() {
        return INSTANCE;
    }

    public float getIconCornerRadiusRatio() {
        return 0.1f;
    }
}
