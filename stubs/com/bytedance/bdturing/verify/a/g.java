// Stand-in for the risk-control (captcha) SDK's verify request by scene, under its shrunk name.
package com.bytedance.bdturing.verify.a;

public class g extends a_2 {
    private final int scene;

    public g(int scene) {
        this.scene = scene;
    }

    @Override
    public String describe() {
        return "scene " + scene;
    }
}
