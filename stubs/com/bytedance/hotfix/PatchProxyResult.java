// Stand-in for the hot-patch SDK's call result: isSupported tells the caller a patch ran instead
// of its own body, result is what that patch returned.
package com.bytedance.hotfix;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
