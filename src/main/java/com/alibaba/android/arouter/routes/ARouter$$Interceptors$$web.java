package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.bytedance.ad.thirdpart.router.UpwardAnimInterceptor;

import java.util.Map;

/**
 * Interceptors every navigation passes, by priority: the page transition (upward for pickers and
 * sheets, from the right otherwise).
 */
public class ARouter$$Interceptors$$web implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, UpwardAnimInterceptor.class);
    }
}
