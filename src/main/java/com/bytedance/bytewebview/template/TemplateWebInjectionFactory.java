/*
 * Returns a new DefaultTemplateDataInjection for any non-empty id; a null or empty id gives null.
 */
package com.bytedance.bytewebview.template;

import android.support.annotation.Nullable;
import android.text.TextUtils;

class TemplateWebInjectionFactory {

    @Nullable
    static IPreWebViewOperate createPreInject(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        return new DefaultTemplateDataInjection();
    }

}
