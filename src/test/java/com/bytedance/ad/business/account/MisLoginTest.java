/*
 * Drives the flow in which a staff member takes over a customer account through a scanned MIS
 * link, against the inherited local backend. Each test routes a link that carries an authorization
 * code from the backend's MisFamily, then reads the outcome from MisAccountHelper, AccountManager
 * and the events the test object receives on the default EventBus. customerHost rewrites the
 * static EnvConfig.feiyuProdUrl and registers on the bus. restoreHost undoes both. So each test
 * sees only its own events, and later tests get the production URL back.
 */
package com.bytedance.ad.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.backend.MisFamily;
import com.bytedance.ad.business.account.login.mis.MisAccountHelper;
import com.bytedance.ad.business.account.login.mis.MisLoginActivity;
import com.bytedance.ad.business.account.login.mis.MisUserInfoActivity;
import com.bytedance.ad.business.setting.SettingTestBase;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.eventbus.entity.MisLoginEvent;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.AccountService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MisLoginTest extends SettingTestBase {
    /**
     * One entry per MisLoginEvent received, in arrival order: true for a log-in, false for a
     * log-out. JUnit makes a new test object for each method, so the list starts empty in every
     * test.
     */
    private final List<Boolean> events = new ArrayList<>();
    /**
     * The production URL seen before the test, kept so restoreHost can put back the process-wide
     * static value.
     */
    private String prodUrl;

    /**
     * Receives events only between register in customerHost and unregister in restoreHost.
     */
    @Subscribe
    public void onMisLogin(MisLoginEvent event) {
        events.add(event.isLogin());
    }

    /** The app's own host is the usual one (not custom-host mode); the MIS host is the stand-in. */
    @Before
    public void customerHost() {
        // Saved before the overwrite below, because EnvConfig.feiyuProdUrl is static and outlives
        // this test.
        prodUrl = EnvConfig.feiyuProdUrl;
        EnvConfig.feiyuProdUrl = backend.url().replace("127.0.0.1", "localhost");
        // Each test starts with MIS mode off, so the MIS checks below see only what the flow under
        // test sets.
        MisAccountHelper.INSTANCE.setMisMode(false);
        // Registered last, after the static set-up, so any event delivered to onMisLogin comes
        // from the test body.
        EventBus.getDefault().register(this);
    }

    @After
    public void restoreHost() {
        // The default bus is shared by the whole process. Left registered, this finished test
        // object would keep collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
        EnvConfig.feiyuProdUrl = prodUrl;
    }

    /** As the scan page routes a scanned MIS link; the code is what the SSO page hands back. */
    private MisLoginActivity logInAsCustomer(String employee, String accountId) throws Exception {
        // Builds misUrl from EnvConfig.HOST_MIS and the account id. For account "2", the query
        // ends in possessed_type=account&account_id=2. The code is the one the backend issues for
        // that employee, and pageSource marks the scan page as the origin.
        ARouter.getInstance().build("/account/login/lark/larkAuth")
                .withString("code", backend.family(MisFamily.class).authorize(employee))
                .withString("misUrl", EnvConfig.HOST_MIS + "/crm/v2/api/admin/redirect-user?possessed_type=account&account_id=" + accountId)
                .withString("pageSource", "/function/scan/page")
                .navigation();
        // openStarted comes from SettingTestBase. Callers then wait on the returned page, either
        // for its notice dialog or for it to finish.
        return openStarted(MisLoginActivity.class);
    }

    @Test
    public void staffLogsInAsACustomerAndTheSessionCarriesTheCustomer() throws Exception {
        // Precondition: the signed-in session belongs to account "1" before the flow starts, so
        // the later check for "2" proves a switch.
        assertEquals("1", AccountManager.getInstance().getCrmUser().accountID);
        MisLoginActivity login = logInAsCustomer("zhangsan", "2");
        // A successful takeover shows a notice dialog. The test dismisses it and then waits for
        // the page to finish.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.dismiss();
        waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        // Exactly one event, and it is a log-in. A duplicate post or a log-out would change the
        // list.
        assertEquals(Collections.singletonList(true), events);
        assertTrue(MisAccountHelper.INSTANCE.getMisHost());
        // The current CRM user has moved from account "1" to account "2".
        assertEquals("2", AccountManager.getInstance().getCrmUser().accountID);
        assertEquals("zhangsan", MisAccountHelper.INSTANCE.getMisUserInfo().getUsername());
        // the app's next account request is answered as the customer account's user
        JSONObject customer = data(ServiceProvider.INSTANCE.getService(AccountService.class)
                .crmLogin(Collections.singletonMap("account_id", "2")).execute().body());
        // data from the base class unwraps the response body. The name and account_id come from
        // the user the backend serves for account "2".
        assertEquals("销售", customer.getString("name"));
        assertEquals("2", customer.getString("account_id"));
    }

    @Test
    public void leavingTheCustomerRestoresTheStaffAccount() throws Exception {
        // Same takeover as above. Here only the notice is dismissed; the page is not waited on
        // before the user-info page is routed.
        logInAsCustomer("zhangsan", "2");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();

        // the floating ball on the main screen opens this page
        ARouter.getInstance().build("/account/login/mis/misUserInfo").navigation();
        // The user-info page shows the takeover type and the employee name, read from the MIS
        // session just set up.
        MisUserInfoActivity info = openStarted(MisUserInfoActivity.class);
        assertEquals("账户附身", ((TextView) info.findViewById(R.id.tvMisType)).getText().toString());
        assertEquals("zhangsan", ((TextView) info.findViewById(R.id.tvMisUserName)).getText().toString());
        // The clear button ends the MIS session. The page finishes once the staff account is back.
        info.findViewById(R.id.btnClearMisInfo).performClick();
        waitFor(info::isFinishing);

        // Order matters: the log-in event from the takeover, then the log-out event from clearing
        // it.
        assertEquals(List.of(true, false), events);
        assertFalse(MisAccountHelper.INSTANCE.getMisHost());
        // The session is back on the staff account "1".
        assertEquals("1", AccountManager.getInstance().getCrmUser().accountID);
    }

    @Test
    public void staffWithoutMisPermissionIsTurnedAway() throws Exception {
        // This employee's authorization gives no MIS permission. No notice dialog is expected,
        // only the page finishing on its own.
        MisLoginActivity login = logInAsCustomer("lisi", "2");
        waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        assertFalse(MisAccountHelper.INSTANCE.getMisHost());
        assertEquals("1", AccountManager.getInstance().getCrmUser().accountID);
        // A refused takeover posts no MisLoginEvent of either kind.
        assertTrue(events.isEmpty());
    }
}
