// Stand-in for the hotfix SDK's call result: isSupported tells whether a patch handled the call,
// result is what it returned.
package com.bytedance.hotfix;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
