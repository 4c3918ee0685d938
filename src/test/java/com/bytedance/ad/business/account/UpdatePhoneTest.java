/*
 * Drives the reserved-phone change screen through the router against the inherited backend. It
 * stores a signed-in account and types a new number. It then asks for a verification code, reads
 * back the code the backend's AccountFamily recorded for that number, and submits it. Finally it
 * checks the new phone both in the in-memory CRM user and in the user record the backend returns
 * for user "1". The @After step closes the AppDatabase singleton by reflection and clears it, so a
 * later test cannot get the closed instance.
 */
package com.bytedance.ad.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.backend.AccountFamily;
import com.bytedance.ad.business.account.updatephone.UpdatePhoneActivity;
import com.bytedance.ad.business.setting.SettingTestBase;
import com.bytedance.ad.db.AppDatabase;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.AccountService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneTest extends SettingTestBase {

    /**
     * getDeclaredField names the private static field "instance" directly. If that field were
     * renamed, every test in this class would fail here.
     */
    @After
    public void closeDatabase() throws Exception {
        // AppDatabase keeps one instance per process; each test runs in a fresh application.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A test that never opened the database leaves the field null, and there is nothing to
        // close.
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
            // Cleared after close so the next lookup builds a fresh database instead of handing
            // out the closed one.
            instance.set(null, null);
        }
    }

    @Test
    public void theReservedPhoneChangesThroughTheScreen() throws Exception {
        // the signed-in account, as the log-in stores it (the screen refreshes its CRM user)
        AccountEntity account = new AccountEntity();
        // User id "1" is the same id the final crmLogin query asks the backend for.
        account.ttUserID = "1";
        // The account carries the current CRM user, which the screen updates after a successful
        // change.
        account.currentCrmUser = AccountManager.getInstance().getCrmUser();
        // The store runs on its own thread and is joined before the screen opens, so the account
        // is in place when UpdatePhoneActivity reads it.
        Thread store = new Thread(() -> AccountManager.getInstance().setCurrentAccount(account));
        store.start();
        store.join();
        ARouter.getInstance().build("/account/update/phone").navigation();
        UpdatePhoneActivity activity = openStarted(UpdatePhoneActivity.class);

        // Each input is a compound view; type writes into its inner edit_input.
        type(activity, R.id.input_phone, "13912345678");
        // The send-code control sits inside the verify input's container, and clicking it asks the
        // backend to send a code to the typed number.
        activity.findViewById(R.id.input_verify).findViewById(R.id.ll_verify_container).performClick();
        AccountFamily accounts = backend.family(AccountFamily.class);
        // sentCode stays null until the backend has handled the send request for this number.
        // Typing earlier would put a null code into the field.
        waitFor(() -> accounts.sentCode("13912345678") != null);
        type(activity, R.id.input_verify, accounts.sentCode("13912345678"));
        // Submitting with the matching code makes the screen save the phone and then finish.
        activity.findViewById(R.id.button_verify).performClick();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The in-memory CRM user already holds the new number.
        assertEquals("13912345678", AccountManager.getInstance().getCrmUser().reservedTelephone);
        // A fresh crmLogin for user "1" shows the backend stored it too, under its field name
        // reserved_telphone.
        String body = ServiceProvider.INSTANCE.getService(AccountService.class)
                .crmLogin(Collections.singletonMap("user_id", "1")).execute().body();
        assertEquals("13912345678", new JSONObject(body).getJSONObject("data").getString("reserved_telphone"));
    }

    /**
     * The id names the outer compound view; its child edit_input is the EditText that receives the
     * text.
     */
    private static void type(UpdatePhoneActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id).findViewById(R.id.edit_input)).setText(text);
    }
}

