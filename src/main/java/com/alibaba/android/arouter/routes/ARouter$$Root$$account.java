package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the account screens (group "account"), beside the app's root; ARouter loads every
 * ARouter$$Root$$ class of this package.
 */
public class ARouter$$Root$$account implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("account", ARouter$$Group$$account.class);
    }
}
