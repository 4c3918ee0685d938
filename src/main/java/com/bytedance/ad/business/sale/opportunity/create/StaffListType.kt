/*
 * Holds the generic type List<StaffEntity?> as a Gson TypeToken, so the chooser's JSON list can be
 * parsed.
 */
package com.bytedance.ad.business.sale.opportunity.create

import com.bytedance.ad.business.sale.entity.StaffEntity
import com.google.gson.reflect.TypeToken

internal class StaffListType : TypeToken<List<StaffEntity?>?>()
