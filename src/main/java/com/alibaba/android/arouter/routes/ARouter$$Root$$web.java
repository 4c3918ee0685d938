package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the router's own services (group "router") and of the web container and the
 * scanner (group "function"), beside the app's root; ARouter loads
 * every ARouter$$Root$$ class of this package.
 */
public class ARouter$$Root$$web implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("router", ARouter$$Group$$router.class);
        routes.put("function", ARouter$$Group$$function.class);
    }
}
