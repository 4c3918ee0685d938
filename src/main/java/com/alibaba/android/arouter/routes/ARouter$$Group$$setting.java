package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bytedance.ad.business.setting.about.AboutActivity;
import com.bytedance.ad.business.setting.call.CallSettingActivity;
import com.bytedance.ad.business.setting.info.MineInfoActivity;
import com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity;
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.ClueAssignAddGroupActivity;
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.ClueAssignAddStaffActivity;
import com.bytedance.ad.business.setting.settingcenter.clueassign.rule.ClueAssignRuleActivity;
import com.bytedance.ad.business.setting.settingcenter.clueassign.setting.ClueAssignSettingActivity;
import com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity;
import com.bytedance.ad.business.setting.showcall.ShowCallNumberActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "setting": the Mine tab's and the settings center's pages. Params name the
 * extras a page's @Autowired fields read (8 string, 3 int), so a link's query fills them.
 */
public class ARouter$$Group$$setting implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/setting/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/setting/about", "setting", params("versionName", 8), -1, Integer.MIN_VALUE));
        atlas.put("/setting/mineInfo", RouteMeta.build(RouteType.ACTIVITY, MineInfoActivity.class, "/setting/mineInfo", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/settingCenter", RouteMeta.build(RouteType.ACTIVITY, SettingCenterActivity.class, "/setting/settingCenter", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/message", RouteMeta.build(RouteType.ACTIVITY, MessageSettingActivity.class, "/setting/message", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/call", RouteMeta.build(RouteType.ACTIVITY, CallSettingActivity.class, "/setting/call", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/showCall", RouteMeta.build(RouteType.ACTIVITY, ShowCallNumberActivity.class, "/setting/showCall", "setting", params("phoneNumber", 8), -1, Integer.MIN_VALUE));
        atlas.put("/setting/clueAssign", RouteMeta.build(RouteType.ACTIVITY, ClueAssignSettingActivity.class, "/setting/clueAssign", "setting", null, -1, Integer.MIN_VALUE));
        atlas.put("/setting/clueAssign/rule", RouteMeta.build(RouteType.ACTIVITY, ClueAssignRuleActivity.class, "/setting/clueAssign/rule", "setting", params("assignType", 3), -1, Integer.MIN_VALUE));
        atlas.put("/setting/clueAssign/addStaff", RouteMeta.build(RouteType.ACTIVITY, ClueAssignAddStaffActivity.class, "/setting/clueAssign/addStaff", "setting", params("page", 3), -1, Integer.MIN_VALUE));
        atlas.put("/setting/clueAssign/addGroup", RouteMeta.build(RouteType.ACTIVITY, ClueAssignAddGroupActivity.class, "/setting/clueAssign/addGroup", "setting", params("page", 3), -1, Integer.MIN_VALUE));
    }

    private static Map<String, Integer> params(String name, int type) {
        Map<String, Integer> params = new HashMap<>();
        params.put(name, type);
        return params;
    }
}
