// Stand-in for the risk-control (captcha) SDK's request for the challenge a service answered with.
package com.bytedance.bdturing.verify.request;

public class RiskVerifyRequest extends com.bytedance.bdturing.verify.a.a_2 {
    private final String challenge;

    public RiskVerifyRequest(String challenge) {
        this.challenge = challenge;
    }

    @Override
    public String describe() {
        return challenge;
    }
}
