/*
 * Runs the main screen end to end in Robolectric, against a CrmBackend started anew for each test.
 * startBackend points EnvConfig's custom host, ServiceProvider, MpConfig and ARouter at that
 * backend, sets up Fresco and gives privacy consent. stopBackend stops the backend and closes the
 * AppDatabase singleton. Each test signs in through LoginActivity, takes the MainActivity intent
 * the app starts and builds it. It then drives clue cards, Home panels, tabs and dialogs, and
 * reads the backend's tables to confirm what the app sent. Background work is awaited with
 * waitFor, which advances the main looper while real time passes, so posted UI work and network
 * threads both progress. next and nextWithAction consume started intents from the shadow
 * application in order, so a test must peek or drain intents it does not check.
 */
package com.bytedance.ad.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.account.AccountHelper;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.business.account.login.LoginActivity;
import com.bytedance.ad.business.main.home.ChooseSmsDialog;
import com.bytedance.ad.business.sale.clue.create.CreateClueActivity;
import com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.db.AppDatabase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.utils.CrmSpHelper;
import com.bytedance.mpaas.utils.FrameworkSpHolder;
import com.bytedance.ad.widget.ListEditView;
import com.bytedance.ad.widget.LoginEditText;
import com.bytedance.ad.widget.dialog.BottomListDialog;
import com.bytedance.ad.widget.dialog.CommonDialog;
import com.google.gson.JsonObject;
import com.bytedance.mpaas.utils.MpConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;

/** The main screen as the login screen and the next start open it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Created in startBackend and stopped in stopBackend. Its tables are what the assertions read
     * and what some tests edit before the screen loads.
     */
    private CrmBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = CrmBackend.start(0);
        // Custom-host mode with the dev URL set to this backend's address. The base URL EnvConfig
        // then reports is given both to ServiceProvider.init and to setBaseUrl.
        EnvConfig.useCustomHost = true;
        EnvConfig.feiyuDevUrl = backend.url();
        ServiceProvider.INSTANCE.init(EnvConfig.getBaseUrl(), null, null);
        ServiceProvider.INSTANCE.setBaseUrl(EnvConfig.getBaseUrl());
        // The account URL in MpConfig points at the same backend, so account requests reach it
        // too.
        MpConfig.INSTANCE.setValue("accountUrl", backend.url());
        // After init, ARouter's private static context is overwritten by reflection. Routing then
        // starts activities from this test's application, even when ARouter's static state
        // survives from an earlier test.
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // the image loader the app's start sets up
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());

        // consent starts the network layer's interceptor, which sends the CSRF token with writes
        com.bytedance.mpaas.utils.PrivacyUtils.setPrivacyAgreed(true);
        // Running the main looper lets the start-up work that consent posts finish before any test
        // signs in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopBackend() throws Exception {
        // The backend is stopped before the database is closed. A test that never signed in leaves
        // no database, and closeDatabase then does nothing.
        backend.stop();
        closeDatabase();
    }

    /** Closes the app's database that a sign-in opened; the next test's application opens its own. */
    public static void closeDatabase() throws Exception {
        // Reaches the private static singleton by name. It is closed only when a sign-in opened
        // it, then set to null so nothing hands out the closed instance.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
    }

    /**
     * Polls up to 1000 rounds. Each round advances looper time by 10 ms and sleeps 10 ms of real
     * time, so the wait is about 10 s at most. A condition that turns true after 3 rounds ends the
     * loop at i = 3.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Runs whatever is still queued, then asserts. A condition that never held fails the test
        // here instead of hanging.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The screen the app opened next, as Android builds it from the intent. */
    public static <A extends Activity> A next(Class<A> type) throws InterruptedException {
        // Waits with peek so nothing is consumed while polling, then takes the intent with
        // getNextStartedActivity.
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails if the app started a different screen first. That intent is consumed all the same.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent so its extras reach the activity. setup runs it through
        // create, start and resume.
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        // The id names the LoginEditText wrapper; text goes into its inner edit_input.
        LoginEditText input = activity.findViewById(id);
        ((EditText) input.findViewById(R.id.edit_input)).setText(text);
    }

    /** Logs the admin in through the login screen; the app then opens the main screen. */
    public static void logIn() {
        // logIn only clicks and returns before the sign-in request completes. Callers wait for the
        // started MainActivity intent with next or peekNextStartedActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.checkbox_container).performClick();
        type(login, R.id.ll_email_container, "admin@example.com");
        type(login, R.id.ll_pwd_container, "admin123");
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * Creates a clue straight through SaleService as a multipart form, with a fixed phone
     * 13900000000 that the SMS test later expects. execute is synchronous, and its response is not
     * checked.
     */
    private void createClue(String name) throws Exception {
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("telphone", "13900000000").build()).execute();
    }

    /**
     * Returns null while Home has not inflated the list yet. Otherwise the list is laid out by
     * hand at 1080 pixels wide.
     */
    private static RecyclerView clueList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.clue_list);
        if (list != null) {
            // A height spec of 0 is UNSPECIFIED, so the list measures to its full content and
            // creates a child view for every item before layout.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list;
    }

    private static View firstClue(MainActivity main) {
        RecyclerView list = clueList(main);
        // Returns null both when there is no list and when it has no children yet, which waitFor
        // treats as not ready.
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void logInReachesTheMainScreenAndTheNextStartGoesStraightThere() throws Exception {
        logIn();
        MainActivity main = next(MainActivity.class);
        // The screen opened after log-in starts on the first tab.
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.viewPager)).getCurrentItem());
        // the sign-in's operation log
        waitFor(() -> !backend.table("opt_log").all().isEmpty());
        assertEquals("611", backend.table("opt_log").all().get(0).get("object_id").getAsString());
        assertEquals("Android用户使用账号密码登录", backend.table("opt_log").all().get(0).get("template_params").getAsString());
        // Finishes the screen so the second start below runs as a new launch.
        main.finish();

        // the next start: consent given on the first run and the guide seen, the account is read back from crm_db
        FrameworkSpHolder.INSTANCE.getFrameworkSp().edit().putBoolean("privacy_agreed", true).commit();
        // With consent stored and the guide version recorded, the splash routes straight to the
        // main screen.
        CrmSpHelper.INSTANCE.getAccountSp().edit().putString("lastShowGuideVersionName", "1.0").commit();
        // Only the intent the splash starts is checked, so the built activity is not kept.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // On this start, MainActivity gets refresh_user set to true.
        assertTrue(intent.getBooleanExtra("refresh_user", false));
    }

    @Test
    public void mainOpensOnHomeWithTheBackendsClues() throws Exception {
        logIn();
        // Peeks without consuming, so the clue is created after sign-in but before MainActivity is
        // built. Its first load then includes the clue, and next still takes the intent.
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        createClue("李雷");
        MainActivity main = next(MainActivity.class);

        waitFor(() -> firstClue(main) != null);
        // The backend holds exactly one clue, so the adapter has one item.
        assertEquals(1, clueList(main).getAdapter().getItemCount());
        assertEquals("李雷", text(firstClue(main), R.id.tv_name));
        assertEquals("新线索", text(firstClue(main), R.id.tv_clue_state));

        // a tap on the card opens the clue
        Application app = RuntimeEnvironment.getApplication();
        firstClue(main).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ClueDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The clueId extra equals the id the backend stored for the clue.
        assertEquals(backend.table("clue").all().get(0).get("id").getAsString(), opened.getStringExtra("clueId"));
    }

    @Test
    public void aClueMadeWithTheFormShowsItsPhoneOnItsHomeCard() throws Exception {
        logIn();
        MainActivity main = next(MainActivity.class);
        // Waits until the sale config's page list has loaded and Home's refresh layout exists. The
        // form is built after that, and the refresh layout is pulled below.
        waitFor(() -> AccountHelper.getInstance().getSaleConfig().getPageConfigList() != null
                && main.findViewById(R.id.refresh_layout) != null);
        CreateClueActivity form = Robolectric.buildActivity(CreateClueActivity.class).setup().get();
        LinearLayout fields = form.findViewById(R.id.ll_container);
        ((ListEditView) fields.findViewWithTag("name")).setInputContent("李雷");
        ((ListEditView) fields.findViewWithTag("telphone")).setInputContent("13900000007");
        ((FrameLayout) form.findViewById(R.id.nav_custom_right_container)).getChildAt(0).performClick();
        // The form finishes once its save request has completed.
        waitFor(form::isFinishing);

        // back on Home, pulled to refresh
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        // The refreshed list shows the clue saved through the form, with its phone number.
        waitFor(() -> firstClue(main) != null);
        assertEquals("13900000007", text(firstClue(main), R.id.tv_phone));
        // A card with a phone number shows its copy button.
        assertEquals(View.VISIBLE, firstClue(main).findViewById(R.id.tv_copy_phone).getVisibility());
    }

    /** The Home panel at that place, or null while there is none. */
    private static View panel(MainActivity main, int index) {
        // Null before Home has inflated its panel container. getChildAt also gives null for an
        // index past the last panel.
        ViewGroup panels = main.findViewById(R.id.panel_container);
        return panels == null ? null : panels.getChildAt(index);
    }

    /**
     * Reads a text view inside a panel. It expects the panel to exist, so callers wait for it
     * first.
     */
    private static String panelText(MainActivity main, int panel, int id) {
        return text(panel(main, panel), id);
    }

    /** Picks an item of the bottom list the screen shows. */
    private static void choose(MainActivity main, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the first ListView inside the BottomListDialog's window, searching depth first.
        ListView items = findListView(dialog(main, BottomListDialog.class).getDialog().getWindow().getDecorView());
        // Passes the index as position and as id, and clicks the child at that index.
        items.performItemClick(items.getChildAt(index), index, index);
    }

    @Test
    public void homePanelsCountTheUsersRecordsForTheChosenPeriod() throws Exception {
        logIn();
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        createClue("李雷");
        createClue("韩梅梅");
        // Edits the backend's stored record before the screen loads. Of the two new clues, one is
        // now at stage 1, which the panels count as followed up.
        backend.table("clue").all().get(1).addProperty("stage", 1);
        MainActivity main = next(MainActivity.class);
        // Index 3 is the fourth panel; once it exists, the checks below can read all four.
        waitFor(() -> panel(main, 3) != null);

        // data overview: today's new clues, 1 of them in follow-up
        View clueRow = ((ViewGroup) panel(main, 0).findViewById(R.id.ll_container)).getChildAt(0);
        assertEquals("新增线索", text(clueRow, R.id.data_name_1));
        // Both clues created today count as new: value 2. The one at stage 1 gives the second
        // value 1.
        assertEquals("2", text(clueRow, R.id.data_value_1));
        assertEquals("1", text(clueRow, R.id.data_value_2));
        // work result: the followed clues; to-do: the clues not yet followed
        assertEquals("跟进线索", panelText(main, 1, R.id.top_title_2));
        assertEquals("1", panelText(main, 1, R.id.top_value_2));
        View todo = ((ViewGroup) panel(main, 2).findViewById(R.id.todo_list)).getChildAt(0);
        assertEquals("待跟进线索", text(todo, R.id.todo_item_title));
        assertEquals("1", text(todo, R.id.todo_item_value));
        assertEquals("常用功能", panelText(main, 3, R.id.tv_common_title));

        // the overview's filter and the work result's choice each reload their own panel
        panel(main, 0).findViewById(R.id.tv_filter).performClick();
        // Each pick reloads only its own panel. The label check below waits until that panel shows
        // the chosen period.
        choose(main, 1);
        waitFor(() -> "近7天".equals(panelText(main, 0, R.id.tv_filter)));
        panel(main, 1).findViewById(R.id.tv_choose_date).performClick();
        choose(main, 2);
        waitFor(() -> "近30天".equals(panelText(main, 1, R.id.tv_choose_date)));
        assertEquals("工作成果", panelText(main, 1, R.id.panel_work_title));
        assertEquals("数据概览", panelText(main, 0, R.id.tv_title));
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        logIn();
        MainActivity main = next(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.tabLayout);
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        // Runs from the last tab back to the first, so every click changes the page; the pager
        // starts on tab 0.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // ViewPager2's fragment adapter tags each page "f" plus its item id, here equal to the
            // position.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertNotNull(page);
            assertNotNull(page.getView());
        }
    }

    @Test
    public void aStageChangedFromTheListChangesTheClueOnTheBackend() throws Exception {
        logIn();
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        createClue("韩梅梅");
        MainActivity main = next(MainActivity.class);
        waitFor(() -> firstClue(main) != null);

        firstClue(main).findViewById(R.id.layout_handle_change_clue_stage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomListDialog dialog = null;
        // Keeps the last BottomListDialog in the fragment manager's list.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomListDialog) {
                dialog = (BottomListDialog) fragment;
            }
        }
        assertNotNull(dialog);
        ListView stages = findListView(dialog.getDialog().getWindow().getDecorView());
        // Picks the stage at position 1. The backend stores stage 1, and the card shows that
        // stage's label after reload.
        stages.performItemClick(stages.getChildAt(1), 1, 1);

        waitFor(() -> firstClue(main) != null && "跟进中".equals(text(firstClue(main), R.id.tv_clue_state)));
        assertEquals(1, backend.table("clue").all().get(0).get("stage").getAsInt());
    }

    @Test
    public void theClueCardsTagButtonOpensTheClueWhoseSavedTagsTheCardShows() throws Exception {
        logIn();
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        createClue("李雷");
        MainActivity main = next(MainActivity.class);
        waitFor(() -> firstClue(main) != null);

        assertEquals("标签", text(firstClue(main), R.id.tv_handle_tag));
        firstClue(main).findViewById(R.id.layout_handle_tag).performClick();
        ClueDetailActivity detail = next(ClueDetailActivity.class);
        // With no saved tags, the detail shows tv_no_tag. Clicking it opens the label chooser.
        waitFor(() -> detail.findViewById(R.id.tv_no_tag) != null && detail.findViewById(R.id.tv_no_tag).isShown());
        detail.findViewById(R.id.tv_no_tag).performClick();
        // the detail's label chooser answers with the chosen label
        Intent[] chooser = new Intent[1];
        // getNextStartedActivityForResult consumes one started intent per call. Any with a
        // different request code is skipped, and a match found earlier is kept across rounds.
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
            chooser[0] = next != null && next.requestCode == ClueDetailActivity.CHOOSE_FOLLOW_LABEL_CODE ? next.intent : chooser[0];
            return chooser[0] != null;
        });
        // Answers the chooser with a one-element JSON array holding the chosen label, as its
        // result extra.
        shadowOf(detail).receiveResult(chooser[0], 0, new Intent()
                .putExtra("chose_label_result", "[{\"id\":\"1\",\"name\":\"高意向\",\"color\":\"#3370FF\"}]"));
        // The detail saves the label to the backend, which then adds a tags property to the clue.
        waitFor(() -> backend.table("clue").all().get(0).has("tags"));

        // back on Home, pulled to refresh
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        // The label appears as the second child of layout_clue_tags, so the wait needs more than
        // one child.
        waitFor(() -> firstClue(main) != null && ((ViewGroup) firstClue(main).findViewById(R.id.layout_clue_tags)).getChildCount() > 1);
        assertEquals("高意向", ((TextView) ((ViewGroup) firstClue(main).findViewById(R.id.layout_clue_tags)).getChildAt(1)).getText());
    }

    /** The dialog of that class the screen shows, or null. */
    private static <D extends Fragment> D dialog(MainActivity main, Class<D> type) {
        // Returns the first fragment of that class in the fragment manager's list.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The next screen started with that action, skipping others. */
    private static Intent nextWithAction(String action) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        // Each round drains started intents until it finds one with the action. Non-matching
        // intents are consumed and lost.
        waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && found[0] == null;
                    next = shadowOf(app).getNextStartedActivity()) {
                // A non-matching intent leaves found[0] null, so draining goes on.
                found[0] = action.equals(next.getAction()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aCallFromTheClueCardDialsTheVirtualNumberTheBackendGives() throws Exception {
        // the admin has bound a reserved phone
        backend.table("user").get("1").addProperty("reserved_telphone", "13800000001");
        // With CALL_PHONE granted, the app can start ACTION_CALL directly; nextWithAction waits
        // for that intent.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        logIn();
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        createClue("李雷");
        MainActivity main = next(MainActivity.class);
        waitFor(() -> firstClue(main) != null);

        // The call button opens a confirm dialog first; the call starts only after the confirm
        // button is clicked.
        firstClue(main).findViewById(R.id.layout_handle_call).performClick();
        waitFor(() -> dialog(main, CommonDialog.class) != null);
        dialog(main, CommonDialog.class).requireView().findViewById(R.id.tv_confirm_btn).performClick();

        // The number dialed is the one the backend issues for the call, not the clue's own phone.
        Intent call = nextWithAction(Intent.ACTION_CALL);
        assertEquals("tel:17000000001", call.getData().toString());
        // The backend's call record links the clue's id with the admin's reserved phone as caller.
        JsonObject made = backend.table("call").all().get(0);
        assertEquals(backend.table("clue").all().get(0).get("id").getAsString(), made.get("object_id").getAsString());
        assertEquals("13800000001", made.get("caller_telephone").getAsString());
    }

    @Test
    public void aTemplateChosenFromTheClueCardFillsTheSms() throws Exception {
        logIn();
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        createClue("李雷");
        MainActivity main = next(MainActivity.class);
        // Also waits for the SMS templates to be stored for the user, since the chooser below
        // lists them.
        waitFor(() -> firstClue(main) != null && AccountManager.getInstance().getUserStorage().getSmsTemplate() != null);

        // the more button has no text: its picture shows
        assertEquals(View.VISIBLE, firstClue(main).findViewById(R.id.iv_handle_more).getVisibility());
        firstClue(main).findViewById(R.id.layout_handle_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first entry of the more menu is the SMS action.
        ListView menu = findListView(dialog(main, BottomListDialog.class).getDialog().getWindow().getDecorView());
        assertEquals("发短信", ((TextView) menu.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView templates = dialog(main, ChooseSmsDialog.class).requireView().findViewById(R.id.rv_sms);
        // Laid out by hand like the clue list, so the template rows exist before the first one is
        // clicked.
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        templates.layout(0, 0, 1080, templates.getMeasuredHeight());
        templates.getChildAt(0).performClick();

        Intent sms = nextWithAction(Intent.ACTION_SENDTO);
        // The SMS goes to the phone createClue gave the clue; the first template becomes the
        // message body.
        assertEquals("smsto:13900000000", sms.getData().toString());
        assertEquals("您好，我是您的顾问管理员，方便时请回电。", sms.getStringExtra("sms_body"));
    }

    /**
     * Depth-first search returning the first ListView found, or null when the tree has none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void maintenanceOpensTheMaintenanceScreen() throws Exception {
        logIn();
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // From here on, the backend answers with this maintenance code.
        backend.setMaintenance("3307");
        // Consumes the MainActivity intent the sign-in started. Building it sends requests that
        // now meet maintenance.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, intent).setup();

        SystemMaintenanceActivity maintenance = next(SystemMaintenanceActivity.class);
        // The maintenance screen receives the backend's code in its errorCode extra.
        assertEquals("3307", maintenance.getIntent().getStringExtra("errorCode"));
    }
}
