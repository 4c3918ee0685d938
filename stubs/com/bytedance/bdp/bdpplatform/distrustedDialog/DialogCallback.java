// Stand-in for the mini-app engine's untrusted-app dialog callback.
package com.bytedance.bdp.bdpplatform.distrustedDialog;

public interface DialogCallback {
    void confirmClick();
}
