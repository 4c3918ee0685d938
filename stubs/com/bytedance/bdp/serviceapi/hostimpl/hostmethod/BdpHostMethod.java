// Stand-in for the mini-app SDK's host method: a native method, by name, that a mini-app's front
// end calls in the host, answered at once (sync) or through a callback (async).
package com.bytedance.bdp.serviceapi.hostimpl.hostmethod;

public abstract class BdpHostMethod {
    private final String name;

    public BdpHostMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void callAsync(BdpHostMethodParams params, BdpHostMethodCallback callback);

    public abstract BdpHostMethodResult callSync(BdpHostMethodParams params);

    protected BdpHostMethodResult buildOk() {
        return BdpHostMethodResult.ok(null);
    }

    protected BdpHostMethodResult buildFail(String message) {
        return BdpHostMethodResult.fail(message);
    }
}
