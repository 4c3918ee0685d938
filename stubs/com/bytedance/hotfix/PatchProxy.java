// Stand-in for the hot-patch SDK's dispatcher: no patch is ever loaded, so a call is handed to a
// patch only when the redirect is set, and none is; callers run their own body.
package com.bytedance.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodId) {
        return new PatchProxyResult();
    }
}
