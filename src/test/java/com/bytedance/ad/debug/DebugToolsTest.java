package com.bytedance.ad.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.debug.initline.InitTaskLaunchTraceImpl;
import com.bytedance.ad.debug.sp.SpActivity;
import com.bytedance.ad.utils.CrmSpHelper;
import com.bytedance.mpaas.utils.PrivacyUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.ILaunchTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    /** The stored-settings screen lists the account store's entries with their values. */
    @Test
    public void spScreenListsTheAccountStore() {
        CrmSpHelper.INSTANCE.getAccountSp().edit().putString("lastShowGuideVersionName", "3.2.0").commit();
        SpActivity screen = Robolectric.buildActivity(SpActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvCrmConfigSp);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        boolean found = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("lastShowGuideVersionName".equals(((TextView) row.findViewById(R.id.spKey)).getText().toString())) {
                assertEquals("3.2.0", ((TextView) row.findViewById(R.id.spVal)).getText().toString());
                found = true;
            }
        }
        assertTrue(found);
    }

    /** The init timeline shows the launch as traced: each period and each task it ran. */
    @Test
    public void launchTraceHoldsThePeriodsAndTasksThatRan() {
        PrivacyUtils.setPrivacyAgreed(true);
        shadowOf(Looper.getMainLooper()).idle();
        InitTaskLaunchTraceImpl trace = (InitTaskLaunchTraceImpl) ServiceManager.getService(ILaunchTrace.class);
        assertTrue(trace.trace.getEntries().containsKey("APP_ATTACHBASE2SUPER-START"));
        assertTrue(trace.trace.getEntries().containsKey("npth_init"));
        assertTrue(trace.trace.getEntries().containsKey("init_arouter"));
        assertTrue(trace.trace.getEntries().get("init_arouter").getEndTime() > 0);
    }
}
