package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bytedance.ad.business.account.login.LoginActivity;
import com.bytedance.ad.business.account.login.mis.MisLoginActivity;
import com.bytedance.ad.business.account.login.mis.MisUserInfoActivity;
import com.bytedance.ad.business.account.tenant.TenantActivity;
import com.bytedance.ad.business.account.updatephone.UpdatePhoneActivity;
import com.bytedance.ad.business.account.verify.VerifyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "account": sign-in and its verify and tenant steps, the staff (MIS) log-in and the
 * reserved-phone change. Params name the extras a
 * page's @Autowired fields read (0 boolean, 3 int, 8 string, 11 object).
 */
public class ARouter$$Group$$account implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/account/login/emailAndPhone", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login/emailAndPhone", "account", null, -1, Integer.MIN_VALUE));
        atlas.put("/account/login/verify", RouteMeta.build(RouteType.ACTIVITY, VerifyActivity.class, "/account/login/verify", "account",
                params("verifyType", 3, "email", 8, "telephone", 8, "mobileTicket", 8, "loginTips", 8), -1, Integer.MIN_VALUE));
        atlas.put("/account/choose/tenant", RouteMeta.build(RouteType.ACTIVITY, TenantActivity.class, "/account/choose/tenant", "account",
                params("account_info", 11, "from_login", 0, "should_notify_home_page", 0), -1, Integer.MIN_VALUE));
        atlas.put("/account/update/phone", RouteMeta.build(RouteType.ACTIVITY, UpdatePhoneActivity.class, "/account/update/phone", "account", null, -1, Integer.MIN_VALUE));
        atlas.put("/account/login/lark/larkAuth", RouteMeta.build(RouteType.ACTIVITY, MisLoginActivity.class, "/account/login/lark/larkAuth", "account",
                params("code", 8, "misUrl", 8, "pageSource", 8), -1, Integer.MIN_VALUE));
        atlas.put("/account/login/mis/misUserInfo", RouteMeta.build(RouteType.ACTIVITY, MisUserInfoActivity.class, "/account/login/mis/misUserInfo", "account", null, -1, Integer.MIN_VALUE));
    }

    private static Map<String, Integer> params(Object... namesAndTypes) {
        Map<String, Integer> params = new HashMap<>();
        for (int i = 0; i < namesAndTypes.length; i += 2) {
            params.put((String) namesAndTypes[i], (Integer) namesAndTypes[i + 1]);
        }
        return params;
    }
}
