// Stand-in for the hotfix SDK's patch hook: a class's static redirect field holds one when a patch
// replaces its methods. No patch service runs here, so the fields stay null.
package com.bytedance.hotfix.base;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, String methodDesc, Object receiver, Object[] args, int id);

    Object accessDispatch(String methodName, String methodDesc, Object receiver, Object[] args, int id);
}
