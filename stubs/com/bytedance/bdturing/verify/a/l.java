// Stand-in for the risk-control (captcha) SDK's verify request by page url, under its shrunk name.
package com.bytedance.bdturing.verify.a;

public class l extends a_2 {
    private final String url;

    public l(String url) {
        this.url = url;
    }

    @Override
    public String describe() {
        return url;
    }
}
