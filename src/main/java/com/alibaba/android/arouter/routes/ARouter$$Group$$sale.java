package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bytedance.ad.business.sale.choose.charge.ChooseChargePersonActivity;
import com.bytedance.ad.business.sale.choose.label.ChooseLabelActivity;
import com.bytedance.ad.business.sale.clue.appointment.ClueAddAppointmentActivity;
import com.bytedance.ad.business.sale.clue.create.CreateClueActivity;
import com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity;
import com.bytedance.ad.business.sale.clue.list.ClueListActivity;
import com.bytedance.ad.business.sale.clue.search.ClueSearchActivity;
import com.bytedance.ad.business.sale.customer.create.CreateCustomerActivity;
import com.bytedance.ad.business.sale.customer.detail.CustomerDetailActivity;
import com.bytedance.ad.business.sale.customer.list.CustomerListActivity;
import com.bytedance.ad.business.sale.customer.search.CustomerSearchActivity;
import com.bytedance.ad.business.sale.opportunity.create.CreateOpportunityActivity;
import com.bytedance.ad.business.sale.opportunity.detail.OpportunityDetailActivity;
import com.bytedance.ad.business.sale.opportunity.list.OpportunityListActivity;
import com.bytedance.ad.business.sale.opportunity.search.OpportunitySearchActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "sale": the clue, customer and opportunity screens and their pickers. Params name
 * the extras a page's @Autowired fields read (8 string, 3 int, 0 boolean, 11 object as JSON).
 */
public class ARouter$$Group$$sale implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/sale/choose/label", RouteMeta.build(RouteType.ACTIVITY, ChooseLabelActivity.class, "/sale/choose/label", "sale",
                params("label_type", 3, "chose_labels", 8), -1, Integer.MIN_VALUE));
        atlas.put("/sale/choose/manager", RouteMeta.build(RouteType.ACTIVITY, ChooseChargePersonActivity.class, "/sale/choose/manager", "sale",
                params("choose_mode", 3, "show_user_detail", 0, "chose_charge_list", 8), -1, Integer.MIN_VALUE));
        atlas.put("/sale/clue/create", RouteMeta.build(RouteType.ACTIVITY, CreateClueActivity.class, "/sale/clue/create", "sale",
                params("clue_id", 8, "create_clue", 0, "clue_info", 11), -1, Integer.MIN_VALUE));
        atlas.put("/sale/clue/appointment", RouteMeta.build(RouteType.ACTIVITY, ClueAddAppointmentActivity.class, "/sale/clue/appointment", "sale",
                params("clue_name", 8, "clueId", 8), -1, Integer.MIN_VALUE));
        atlas.put("/sale/clue/detail", RouteMeta.build(RouteType.ACTIVITY, ClueDetailActivity.class, "/sale/clue/detail", "sale",
                params("clueId", 8), -1, Integer.MIN_VALUE));
        atlas.put("/sale/clue/list", RouteMeta.build(RouteType.ACTIVITY, ClueListActivity.class, "/sale/clue/list", "sale",
                params("fromHomeType", 3), -1, Integer.MIN_VALUE));
        atlas.put("/sale/clue/search", RouteMeta.build(RouteType.ACTIVITY, ClueSearchActivity.class, "/sale/clue/search", "sale", null, -1, Integer.MIN_VALUE));
        atlas.put("/sale/customer/create", RouteMeta.build(RouteType.ACTIVITY, CreateCustomerActivity.class, "/sale/customer/create", "sale",
                params("customer_info", 11, "customer_labels", 8), -1, Integer.MIN_VALUE));
        atlas.put("/sale/customer/detail", RouteMeta.build(RouteType.ACTIVITY, CustomerDetailActivity.class, "/sale/customer/detail", "sale",
                params("customerId", 8), -1, Integer.MIN_VALUE));
        atlas.put("/sale/customer/list", RouteMeta.build(RouteType.ACTIVITY, CustomerListActivity.class, "/sale/customer/list", "sale", null, -1, Integer.MIN_VALUE));
        atlas.put("/sale/customer/search", RouteMeta.build(RouteType.ACTIVITY, CustomerSearchActivity.class, "/sale/customer/search", "sale", null, -1, Integer.MIN_VALUE));
        atlas.put("/sale/opportunity/detail", RouteMeta.build(RouteType.ACTIVITY, OpportunityDetailActivity.class, "/sale/opportunity/detail", "sale",
                params("opportunityId", 8), -1, Integer.MIN_VALUE));
        atlas.put("/sale/opportunity/create", RouteMeta.build(RouteType.ACTIVITY, CreateOpportunityActivity.class, "/sale/opportunity/create", "sale",
                params("opportunity_info", 11, "create_relate_customer", 0), -1, Integer.MIN_VALUE));
        atlas.put("/sale/opportunity/list", RouteMeta.build(RouteType.ACTIVITY, OpportunityListActivity.class, "/sale/opportunity/list", "sale", null, -1, Integer.MIN_VALUE));
        atlas.put("/sale/opportunity/search", RouteMeta.build(RouteType.ACTIVITY, OpportunitySearchActivity.class, "/sale/opportunity/search", "sale", null, -1, Integer.MIN_VALUE));
    }

    private static Map<String, Integer> params(Object... nameTypes) {
        Map<String, Integer> params = new HashMap<>();
        for (int i = 0; i < nameTypes.length; i += 2) {
            params.put((String) nameTypes[i], (Integer) nameTypes[i + 1]);
        }
        return params;
    }
}
