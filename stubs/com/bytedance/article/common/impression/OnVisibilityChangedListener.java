// Stand-in for the impression SDK's callback: told when a bound item's view becomes visible or hidden.
package com.bytedance.article.common.impression;

public interface OnVisibilityChangedListener {

    void onVisibilityChanged(boolean visible);
}
