// Stand-in for the hotfix SDK's dispatcher: a patched method asks it first; when the class's
// redirect is set and supports the method, the redirect's answer is used instead of the body.
package com.bytedance.hotfix;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object receiver, ChangeQuickRedirect redirect,
                                         boolean isStatic, int id) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupport("", "", receiver, args, id)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch("", "", receiver, args, id);
        }
        return result;
    }
}
