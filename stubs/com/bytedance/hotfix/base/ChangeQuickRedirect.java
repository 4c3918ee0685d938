// Stand-in for the hot-patch SDK's redirect hook: a patch would implement it; with no patch loaded
// every field holding one stays null.
package com.bytedance.hotfix.base;

public interface ChangeQuickRedirect {
}
