// Stand-in for the mini-app SDK's host-method callback: the answer of an async host method.
package com.bytedance.bdp.serviceapi.hostimpl.hostmethod;

public interface BdpHostMethodCallback {
    void onResponse(BdpHostMethodResult result);
}
