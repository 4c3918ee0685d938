/*
 * Drives the sign-in screens against a CrmBackend running on a local port. The tests cover e-mail
 * and password, an SMS code, the e-mail code the verify screen asks for, picking one of two
 * tenants, switching tenant on Home, reading the session back from crm_db, signing out, showing
 * the account e-mail and changing the reserved phone. startBackend points EnvConfig, the network
 * ServiceProvider and the account URL at the backend, initialises ARouter and gives consent before
 * any screen opens. stopBackend stops the backend and drops the AppDatabase singleton. Answers
 * arrive on other threads, so waitFor alternates idling the main looper with sleeping, and next()
 * builds an activity of the expected class from the intent the app started.
 */
package com.bytedance.ad.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.backend.PassportFamily;
import com.bytedance.ad.business.account.login.LoginActivity;
import com.bytedance.ad.business.account.tenant.TenantActivity;
import com.bytedance.ad.business.account.verify.VerifyActivity;
import com.bytedance.ad.business.main.MainActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.db.AppDatabase;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.widget.LoginEditText;
import com.bytedance.mpaas.utils.MpConfig;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private CrmBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend take a free port, which url() then reports.
        backend = CrmBackend.start(0);
        // With custom-host mode on, the app's base URL comes from the dev URL set next, which is
        // the backend's address.
        EnvConfig.useCustomHost = true;
        EnvConfig.feiyuDevUrl = backend.url();
        ServiceProvider.INSTANCE.init(EnvConfig.getBaseUrl(), null, null);
        ServiceProvider.INSTANCE.setBaseUrl(EnvConfig.getBaseUrl());
        MpConfig.INSTANCE.setValue("accountUrl", backend.url());
        // ARouter is initialised here because tests open screens directly, without the app start
        // that would set it up.
        ARouter.init((Application) RuntimeEnvironment.getApplication());

        // consent starts the network layer's interceptor, which sends the CSRF token with writes
        com.bytedance.mpaas.utils.PrivacyUtils.setPrivacyAgreed(true);
        // Idling runs the work that consent posts to the main looper, so the interceptor is in
        // place before the first request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopBackend() throws Exception {
        // theSessionIsReadBackFromCrmDbAtTheNextStart calls this during the test and then starts a
        // new backend, which this @After run stops in turn.
        backend.stop();
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Only the singleton is closed and cleared and the crm_db file stays on disk; the null
        // check skips the close when no test code opened the database or this already ran.
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (the answers come from the backend thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1500 rounds of 10 ms, about fifteen seconds. The loop ends as soon as the
        // condition holds and does not fail on timeout, which leaves the assertions after it to
        // report.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle runs whatever was posted as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T onIo(Callable<T> work) throws Exception {
        // Room refuses queries on the main thread, so account reads run on a worker thread; get()
        // waits and rethrows any failure.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        // LoginEditText wraps the real EditText, which is found by its edit_input id.
        LoginEditText input = activity.findViewById(id);
        ((EditText) input.findViewById(R.id.edit_input)).setText(text);
    }

    private LoginActivity openLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity activity = controller.get();
        // The checkbox is ticked before any field is filled, so every test starts with it ticked.
        activity.findViewById(R.id.checkbox_container).performClick();
        return activity;
    }

    private static String lastToast() {
        // Null when no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // The app's toasts carry a custom view whose message id holds the text.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        return text.getText().toString();
    }

    /** The screen the app opened next, as an activity of the given class built from its intent. */
    private static <A extends android.app.Activity> A next(Class<A> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent queued, so the get below takes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails the test when the app opened a screen of another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private LoginActivity openPhoneLogin() {
        LoginActivity activity = openLogin();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void emailLoginStoresTheAccountAndLeavesTheLoginScreen() throws Exception {
        LoginActivity activity = openLogin();
        type(activity, R.id.ll_email_container, "admin@example.com");
        type(activity, R.id.ll_pwd_container, "admin123");
        // The button turns on only with both fields filled and the box ticked.
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
        activity.findViewById(R.id.login_button).performClick();

        // The login screen finishing is the sign that sign-in succeeded.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        AccountEntity account = onIo(() -> AccountManager.getInstance().getCurrentAccount());
        assertEquals("admin@example.com", account.email);
        assertEquals("管理员", account.currentCrmUser.name);
    }

    @Test
    public void wrongPasswordShowsTheServiceMessageAndStoresNothing() throws Exception {
        LoginActivity activity = openLogin();
        type(activity, R.id.ll_email_container, "admin@example.com");
        type(activity, R.id.ll_pwd_container, "wrong-password");
        activity.findViewById(R.id.login_button).performClick();

        // Waits for the toast carrying the service's error message for a wrong password.
        waitFor(() -> "帐号或密码错误".equals(lastToast()));
        assertEquals("帐号或密码错误", lastToast());
        assertFalse(activity.isFinishing());
        // The failed attempt leaves no account stored.
        assertEquals(null, onIo(() -> AccountManager.getInstance().getCurrentAccount()));
    }

    @Test
    public void anEmptyFieldKeepsTheLoginButtonOff() {
        LoginActivity activity = openLogin();
        type(activity, R.id.ll_email_container, "admin@example.com");
        // With the password still empty, the button stays off.
        assertFalse(activity.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void smsLoginWithTheSentCode() throws Exception {
        LoginActivity activity = openPhoneLogin();
        type(activity, R.id.ll_input_phone, "13800000001");
        // Tapping the send area inside the code field asks the backend to send an SMS code.
        activity.findViewById(R.id.ll_input_verify_code).findViewById(R.id.ll_verify_container).performClick();
        PassportFamily passport = backend.family(PassportFamily.class);
        // The backend records each code it sends, so the test reads the code from there instead of
        // receiving a message.
        waitFor(() -> passport.sentCode("13800000001") != null);
        type(activity, R.id.ll_input_verify_code, passport.sentCode("13800000001"));
        activity.findViewById(R.id.login_button).performClick();

        waitFor(activity::isFinishing);
        AccountEntity account = onIo(() -> AccountManager.getInstance().getCurrentAccount());
        // The stored account keeps the phone number it signed in with.
        assertEquals("13800000001", account.phone);
        assertEquals("管理员", account.currentCrmUser.name);
    }

    @Test
    public void emailCodeOnTheVerifyScreenSignsInWhenTheServiceAsksForIt() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.ll_email_container, "staff@example.com");
        type(login, R.id.ll_pwd_container, "staff123");
        login.findViewById(R.id.login_button).performClick();

        // The service answered with an e-mail code and the verify screen for it.
        VerifyActivity verify = next(VerifyActivity.class);
        PassportFamily passport = backend.family(PassportFamily.class);
        ((EditText) verify.findViewById(R.id.et_verify_input).findViewById(R.id.edit_input))
                .setText(passport.sentCode("staff@example.com"));
        verify.findViewById(R.id.button_verify).performClick();

        waitFor(verify::isFinishing);
        ShadowActivity shadow = shadowOf(verify);
        // The verify screen finishes with RESULT_OK and a session key in its result intent.
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        assertNotNull(shadow.getResultIntent().getStringExtra("sessionKey"));
    }

    /** Signs the staff member (two tenants) in by SMS code and picks the tenant at that row. */
    private TenantActivity signInStaffToTenant(int row) throws Exception {
        LoginActivity login = openPhoneLogin();
        type(login, R.id.ll_input_phone, "13800000002");
        // Asks the backend to send a code to the staff phone, as in smsLoginWithTheSentCode.
        login.findViewById(R.id.ll_input_verify_code).findViewById(R.id.ll_verify_container).performClick();
        PassportFamily passport = backend.family(PassportFamily.class);
        waitFor(() -> passport.sentCode("13800000002") != null);
        type(login, R.id.ll_input_verify_code, passport.sentCode("13800000002"));
        login.findViewById(R.id.login_button).performClick();

        TenantActivity tenants = next(TenantActivity.class);
        RecyclerView list = tenants.findViewById(R.id.recyclerView);
        // measure(0, 0) passes unspecified specs, and the 1000 by 2000 layout gives room to bind
        // both rows, so either row has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The staff member belongs to exactly two tenants.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitFor(tenants::isFinishing);
        return tenants;
    }

    @Test
    public void aUserOfTwoTenantsPicksOneAndIsSignedIn() throws Exception {
        signInStaffToTenant(1);
        AccountEntity account = onIo(() -> AccountManager.getInstance().getCurrentAccount());
        // Row 1 is the tenant whose account id is 2, with its own user name.
        assertEquals("2", account.currentCrmUser.accountID);
        assertEquals("销售", account.currentCrmUser.name);
    }

    @Test
    public void switchingTenantOnHomeShowsThatTenantsCompanyAndClues() throws Exception {
        // the staff member's clue in the first tenant
        JsonObject clue = new JsonObject();
        clue.addProperty("name", "王五");
        // The clue is owned by user id 2. After signing in through row 1, Home first shows no
        // clues, and after the switch below it shows this single clue.
        clue.addProperty("owner_id", "2");
        backend.table("clue").insert(clue);
        signInStaffToTenant(1);
        MainActivity main = next(MainActivity.class);
        // Header and list load separately, so the wait checks both; clueCount stays -1 until the
        // list has an adapter, which keeps the wait going.
        waitFor(() -> "演示分公司".equals(company(main)) && clueCount(main) == 0);
        assertEquals("演示分公司", company(main));
        assertEquals(0, clueCount(main));

        main.findViewById(R.id.tv_switch).performClick();
        // The switcher is a popup window, so its list is taken from the latest popup the
        // application shows.
        RecyclerView accounts = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.account_list);
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 2000);
        // The first row of the switcher is the other tenant, the one whose company and clue Home
        // then shows.
        accounts.getChildAt(0).performClick();

        waitFor(() -> "演示公司".equals(company(main)) && clueCount(main) == 1);
        assertEquals("演示公司", company(main));
        assertEquals(1, clueCount(main));
    }

    /** The company line of the Home header. */
    private static String company(MainActivity main) {
        TextView line = main.findViewById(R.id.tv_company);
        // An empty string before the header is inflated, so waits simply keep polling.
        return line == null ? "" : line.getText().toString();
    }

    /** The clues the Home list holds (-1 before it is there). */
    private static int clueCount(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.clue_list);
        // -1 marks a list not yet shown or without an adapter, as opposed to 0 for a loaded empty
        // list.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theSessionIsReadBackFromCrmDbAtTheNextStart() throws Exception {
        // Signs in first, so crm_db holds the account.
        emailLoginStoresTheAccountAndLeavesTheLoginScreen();
        // The next start: a new database object over the same crm_db file.
        stopBackend();
        // Starts a new backend so the @After run has one to stop.
        backend = CrmBackend.start(0);
        // After the reopen, the read must still return the account that the first sign-in stored.
        AccountEntity account = onIo(() -> AccountManager.getInstance().getCurrentAccount());
        assertEquals("admin@example.com", account.email);
        assertEquals("管理员", account.currentCrmUser.name);
    }

    @Test
    public void logoutFromTheAccountPageBringsBackTheLoginScreen() throws Exception {
        // Points the other hosts too, because the sign-out returns the app to the usual hosts.
        com.bytedance.ad.AppStart.pointHostsAt(backend);
        emailLoginStoresTheAccountAndLeavesTheLoginScreen();
        // the login screen opens the main screen (routed on ARouter's own thread) before the account page
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Clearing the queue drops the main screen started after sign-in, so next() below sees the
        // login screen that the sign-out opens.
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        com.bytedance.ad.business.setting.info.MineInfoActivity mine = openAccountPage();
        mine.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is expected as the first fragment of the page's manager.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                mine.getSupportFragmentManager().getFragments().get(0);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();

        LoginActivity login = next(LoginActivity.class);
        assertNotNull(login);
        // The sign-out has removed the stored account.
        assertEquals(null, onIo(() -> AccountManager.getInstance().getCurrentAccount()));
        // signing in again (the sign-out has left custom-host mode) reaches the main screen
        login.findViewById(R.id.checkbox_container).performClick();
        type(login, R.id.ll_email_container, "admin@example.com");
        type(login, R.id.ll_pwd_container, "admin123");
        login.findViewById(R.id.login_button).performClick();
        next(MainActivity.class);
    }

    @Test
    public void theAccountPageShowsTheEmailSignedInWith() throws Exception {
        emailLoginStoresTheAccountAndLeavesTheLoginScreen();
        TextView email = openAccountPage().findViewById(R.id.tv_account_email);
        assertEquals("admin@example.com", email.getText().toString());
        assertEquals(android.view.View.VISIBLE, email.getVisibility());
    }

    /** The Mine tab's account page (the app sets up its image loader at start; the page shows the avatar). */
    private static com.bytedance.ad.business.setting.info.MineInfoActivity openAccountPage() {
        // Gives Fresco's initialisation a native library folder that exists in this test's
        // application.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        // Fresco is set up here because the page is built directly, without the app start that
        // would set it up.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(com.bytedance.ad.business.setting.info.MineInfoActivity.class).setup().get();
    }

    @Test
    public void reservedPhoneIsChangedWithTheSentCode() throws Exception {
        emailLoginStoresTheAccountAndLeavesTheLoginScreen();
        // A one-element array lets the anonymous callback store the number it receives.
        String[] updated = new String[1];
        com.bytedance.ad.business.account.updatephone.UpdatePhonePresenter presenter =
                new com.bytedance.ad.business.account.updatephone.UpdatePhonePresenter(openAccountPage(),
                        new com.bytedance.ad.business.account.updatephone.UpdatePhoneContract.View2() {
                            public void onPhoneUpdated(String phoneNumber) {
                                updated[0] = phoneNumber;
                            }

                            // The countdown and state callbacks are not needed by this test, so
                            // they are left empty.
                            public void setCountingDown(boolean counting) {
                            }

                            public void onStateChanged(int state) {
                            }

                            public void onStateReset(int state) {
                            }
                        });
        // Asks the backend to send a code to the new number; the account family records it.
        presenter.sendVerifyCode("13900000009");
        com.bytedance.ad.backend.AccountFamily accounts = backend.family(com.bytedance.ad.backend.AccountFamily.class);
        waitFor(() -> accounts.sentCode("13900000009") != null);
        // Submits the new number with the code the backend recorded.
        presenter.updatePhone("13900000009", accounts.sentCode("13900000009"));

        waitFor(() -> updated[0] != null);
        assertEquals("13900000009", updated[0]);
        AccountEntity account = onIo(() -> AccountManager.getInstance().getCurrentAccount());
        // The stored account's reserved phone changes too, not only the number passed to the
        // callback.
        assertEquals("13900000009", account.currentCrmUser.reservedTelephone);
    }
}
