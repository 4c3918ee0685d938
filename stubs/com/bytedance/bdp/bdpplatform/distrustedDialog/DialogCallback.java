// Stand-in for the mini-app SDK's distrust dialog callback.
package com.bytedance.bdp.bdpplatform.distrustedDialog;

public interface DialogCallback {
    void confirmClick();
}
