// Stand-in for the gaia SDK's base activity (support-library FragmentActivity): tells whether its
// views may still be touched.
package com.bytedance.android.gaia.activity;

import android.support.v4.app.FragmentActivity;

public class AbsActivity extends FragmentActivity {
    public boolean isViewValid() {
        return !isFinishing() && !isDestroyed();
    }
}
