// Stand-in for the app framework's fragment context: a Context that carries the fragment it serves.
package com.bytedance.frameworks.app.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class FragmentContext extends ContextWrapper {
    private final Fragment mFragment;

    public FragmentContext(Context base, Fragment fragment) {
        super(base);
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (getBaseContext() instanceof Activity) {
            ((Activity) getBaseContext()).startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }
}
