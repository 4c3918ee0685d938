/*
 * Tests the masked-call reminder against its Room table and the telephony and window services that
 * Robolectric shadows. The virtual-number bridge writes contacts, which are read back by polling
 * on worker threads. The phone-state receiver starts the reminder service. On a ringing call from
 * a stored number, the running service adds an overlay with that contact's name and removes it
 * when the call goes idle.
 */
package com.bytedance.ad.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ad.crm.axb.PhoneReceiver;
import com.bytedance.ad.crm.axb.PhoneRemindService;
import com.bytedance.ad.crm.db.AppDatabase;
import com.bytedance.ad.crm.db.entity.AXBContactsEntity;
import com.bytedance.ad.crm.jsbridge.UpdateVirtualNumberBridge;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The masked-call reminder: its contacts in Room, and the receiver that starts it. */
@RunWith(RobolectricTestRunner.class)
public class OldAppCallReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Room refuses the main thread, so reads run on a worker, polled until the writes landed. */
    private List<AXBContactsEntity> contactsWhen(Callable<Boolean> done) throws Exception {
        // Polling stops after 20 seconds; on timeout it returns the last read, so the next
        // assertion reports the mismatch instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each read runs on a fresh single-thread executor, bounded by a five-second get,
            // which keeps Room off the main thread.
            List<AXBContactsEntity> all = Executors.newSingleThreadExecutor().submit(
                    () -> AppDatabase.getInstance(app).axbContactsDao().getAll()).get(5, TimeUnit.SECONDS);
            // Storing the read in the static field lets the done condition, a lambda with no
            // arguments, inspect the list just read.
            CONTACTS = all;
            if (done.call() || System.currentTimeMillis() > end) {
                return all;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Holds the last list read by contactsWhen, shared with the conditions the tests pass in.
     */
    private static List<AXBContactsEntity> CONTACTS;

    @Test
    public void virtualNumbersAreStoredThenReplaced() throws Exception {
        WebView web = new WebView(app);
        IBridgeContext context = () -> web;
        UpdateVirtualNumberBridge bridge = new UpdateVirtualNumberBridge();
        bridge.call(context, JsonParser.parseString("{\"list\":[{\"x_number\":\"17000000001\","
                + "\"display_name\":\"Zhang\",\"expiry_time\":4102444800}]}").getAsJsonObject());
        List<AXBContactsEntity> stored = contactsWhen(
                () -> CONTACTS.size() == 1 && "Zhang".equals(CONTACTS.get(0).displayName));
        assertEquals("Zhang", stored.get(0).displayName);
        // The bridge takes expiry_time in seconds and stores milliseconds: 4102444800 times 1000
        // gives 4102444800000.
        assertEquals(4102444800000L, stored.get(0).expiryTime);

        // An empty list replaces the stored contacts, so the next poll waits for an empty table.
        bridge.call(context, JsonParser.parseString("{\"list\":[]}").getAsJsonObject());
        assertTrue(contactsWhen(() -> CONTACTS.isEmpty()).isEmpty());
    }

    @Test
    public void phoneStateBroadcastStartsTheReminderService() {
        new PhoneReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PhoneRemindService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void ringingFromAStoredNumberShowsItsContact() throws Exception {
        AXBContactsEntity entity = new AXBContactsEntity();
        entity.xNumber = "17000000002";
        entity.displayName = "Wang";
        // The expiry is set in milliseconds, like the stored value above, one minute ahead of now.
        entity.expiryTime = System.currentTimeMillis() + 60_000;
        Executors.newSingleThreadExecutor().submit(
                () -> AppDatabase.getInstance(app).axbContactsDao().insert(entity)).get(5, TimeUnit.SECONDS);
        // Allows drawing over other apps, so the reminder can add its overlay window.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(PhoneRemindService.class).create();

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing state with the stored number makes the created service look up the contact and
        // show its overlay.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "17000000002");
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf(
                (WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        long end = System.currentTimeMillis() + 20000;
        // The overlay appears only after asynchronous work, so the loop idles the main looper
        // until a view is added or 20 seconds pass.
        while (wm.getViews().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        TextView name = wm.getViews().get(0).findViewById(R.id.nameTV);
        assertEquals("Wang", name.getText().toString());

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        // Going idle removes the overlay; the check runs without any further looper idling.
        assertTrue(wm.getViews().isEmpty());
    }
}
