package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.business.scan.ScanActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "function": the web container and the QR scanner. Params name the extras the
 * web container's @Autowired fields read (0 boolean, 8 string, 11 object).
 */
public class ARouter$$Group$$function implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> browserParams = new HashMap<>();
        browserParams.put("xiaoliuPage", 0);
        browserParams.put("showCloseNavBar", 0);
        browserParams.put("hideNavBar", 0);
        browserParams.put("browserUrl", 8);
        browserParams.put("params", 11);
        atlas.put("/function/webView/commonBrowser", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/function/webView/commonBrowser", "function", browserParams, -1, Integer.MIN_VALUE));
        atlas.put("/function/scan/page", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/function/scan/page", "function", null, -1, Integer.MIN_VALUE));
    }
}
