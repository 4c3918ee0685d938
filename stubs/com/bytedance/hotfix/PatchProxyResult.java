// Stand-in for the hotfix SDK's call result: isSupported says a patch took the call, result is what it returned.
package com.bytedance.hotfix;

public class PatchProxyResult {

    public boolean isSupported;
    public Object result;

    public PatchProxyResult() {
    }

    public PatchProxyResult(boolean isSupported, Object result) {
        this.isSupported = isSupported;
        this.result = result;
    }
}
