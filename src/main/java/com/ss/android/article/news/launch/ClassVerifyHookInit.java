/*
 * On API levels below 21 only, initialises the AndroidRuntime singleton with the given context and
 * turns its verification setting off. Any throwable from that library is swallowed, so startup
 * continues either way.
 */
package com.ss.android.article.news.launch;

import android.content.Context;
import android.os.Build;

import com.taobao.android.runtime.AndroidRuntime;

/**
 * init class verify hook
 */
public class ClassVerifyHookInit {

    public static void hook(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0以上Art平台支持，无需阻止
            return;
        }

        try {
            final AndroidRuntime ar = AndroidRuntime.getInstance();
            ar.init(context);
            ar.setVerificationEnabled(false);
        } catch (Throwable e) {
            //do nothing
        }
    }
}
