package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's ARouter route root, in the form ARouter's annotation processor generates: one entry per
 * route group (the first segment of a path, "/launch/guidance" is in group "launch"), each naming
 * its ARouter$$Group$$<group> class, which maps the group's paths to their activities/fragments.
 * ARouter.init finds this class by listing the package com.alibaba.android.arouter.routes (under
 * Robolectric from the class path, see ShadowClassUtils in src/test).
 *
 * To add routes: write ARouter$$Group$$<group>.java beside this file (copy an existing group; one
 * atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, Target.class, path, group, params, -1,
 * Integer.MIN_VALUE)) per path) and add its one line below. A path whose group exists already gets
 * its atlas.put line in that group's file.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("launch", ARouter$$Group$$launch.class);
        routes.put("main", ARouter$$Group$$main.class);
        routes.put("sale", ARouter$$Group$$sale.class);
        routes.put("setting", ARouter$$Group$$setting.class);
    }
}
