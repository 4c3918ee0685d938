// Stand-in for the hotfix SDK's entry point: every patchable method asks it first whether a loaded
// patch takes the call. With no redirect set (no patch loaded) the method runs its own body.
package com.bytedance.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber) {
        if (redirect != null && redirect.isSupport(methodNumber, isStatic ? null : target, args)) {
            return new PatchProxyResult(true, redirect.accessDispatch(methodNumber, isStatic ? null : target, args));
        }
        return new PatchProxyResult(false, null);
    }
}
