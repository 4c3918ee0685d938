// Stand-in for the hotfix SDK's patch hook: a patch loaded at run time sets one of these on a class's
// static redirect field to take over that class's methods. No patch is ever loaded here.
package com.bytedance.hotfix.base;

public interface ChangeQuickRedirect {

    boolean isSupport(int methodNumber, Object target, Object[] args);

    Object accessDispatch(int methodNumber, Object target, Object[] args);
}
