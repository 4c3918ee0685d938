package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bytedance.ad.business.main.MainActivity;
import com.bytedance.ad.business.main.sale.SaleReportFragment;
import com.bytedance.ad.business.main.SystemMaintenanceActivity;
import com.bytedance.ad.network.NoPermissionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "main". Params name the extras a page's @Autowired fields read (0 boolean, 3 int, 8 string, 11 object).
 */
public class ARouter$$Group$$main implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        Map<String, Integer> mainParams = params("jumpToPage", 3);
        mainParams.put("switch_tenant", 0);
        mainParams.put("refresh_user", 0);
        mainParams.put("account_info", 11);
        atlas.put("/main/home/activity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/home/activity", "main", mainParams, -1, Integer.MIN_VALUE));
        atlas.put("/main/role/permission", RouteMeta.build(RouteType.ACTIVITY, NoPermissionActivity.class, "/main/role/permission", "main", null, -1, Integer.MIN_VALUE));
        atlas.put("/main/sale/report", RouteMeta.build(RouteType.FRAGMENT, SaleReportFragment.class, "/main/sale/report", "main", params("page_index", 3), -1, Integer.MIN_VALUE));
        atlas.put("/main/system/maintain", RouteMeta.build(RouteType.ACTIVITY, SystemMaintenanceActivity.class, "/main/system/maintain", "main", params("errorCode", 8), -1, Integer.MIN_VALUE));
    }

    private static Map<String, Integer> params(String name, int type) {
        Map<String, Integer> params = new HashMap<>();
        params.put(name, type);
        return params;
    }
}
