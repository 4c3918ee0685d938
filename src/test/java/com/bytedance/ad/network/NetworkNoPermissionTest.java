/*
 * Checks that a refused request, taken through the app's ApiCallback path, fails and makes the app
 * open NoPermissionActivity through ARouter. Before each test, ARouter is set up again on the
 * current application. Each test then runs a service call to completion with run and waits for the
 * page start with nextStartedActivity. That wait must drive the main looper, because ARouter posts
 * the start there after its own threads finish. One case is a staff user asking for the
 * assign-type setting; the other is a staff user changing a clue the admin created.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.network.service.SettingService;
import com.bytedance.retrofit2.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkNoPermissionTest extends NetworkTestBase {

    @Before
    public void initRouter() {
        // What ARouterInitTask does at the app's start (a debuggable build opens debug mode first).
        // ARouter's state is static: an earlier test's init, on its own application, is let go.
        ARouter.openDebug();
        // Destroying first lets the init below bind to this test's application instead of keeping
        // the one an earlier test left.
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notInitialised) {
            // first init in this class loader
        }
        ARouter.init((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void staffAskingForAdminSettingsGetsTheNoPermissionScreen() throws Exception {
        login("2");
        // The call goes through run rather than a bare execute, so the app's response handling,
        // and not just the HTTP call, reacts to the refusal.
        ResultHolder<?, ?> result = run(ServiceProvider.INSTANCE.getService(SettingService.class).getAssignType());

        assertFalse(result.isValid());
        Intent opened = nextStartedActivity();
        assertEquals(NoPermissionActivity.class.getName(), opened.getComponent().getClassName());
        // The recorded intent is used to build and set up the page, so its layout is inflated and
        // the back-home button's text can be read.
        NoPermissionActivity page = Robolectric.buildActivity(NoPermissionActivity.class, opened).setup().get();
        assertEquals("返回首页", ((TextView) page.findViewById(R.id.tv_back_home)).getText().toString());
    }

    @Test
    public void refusedClueChangeGetsTheNoPermissionScreen() throws Exception {
        login("1");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        String id = ((Map<?, ?>) sale.createClueInfo(form().addFormDataPart("name", "孙七").build())
                .execute().body().data).get("clue_id").toString();
        // Switching to the staff user after creating the clue as admin makes the update come from
        // a user who did not create it.
        login("2");

        ResultHolder<?, ?> result = run(sale.updateClueInfoV2(id, form().addFormDataPart("name", "改名").build()));

        // The holder keeps the HTTP status, so the 403 is checked before the page start.
        assertEquals(403, result.getCode());
        assertEquals(NoPermissionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Wraps the call in the app's ApiCallback and blocks on its suspending executeSimple with
     * runBlocking on an empty coroutine context. The result holder is then returned to the test
     * thread.
     */
    private static <D> ResultHolder<D, BaseResponse<D>> run(b_2<BaseResponse<D>> call) throws InterruptedException {
        ApiCallback<D> callback = ApiCallbackKtKt.toApiCallback(call);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> callback.executeSimple(continuation));
    }

    /** ARouter runs its interceptors on its own threads, then starts the page on the main thread. */
    private static Intent nextStartedActivity() throws InterruptedException {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Polls up to 250 times, 20 ms apart, so for about 5 seconds. Each round runs the posted
        // main-thread work, then takes the next started intent, if there is one.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        // Reached only when no page start was recorded within the polling window.
        throw new AssertionError("no page was opened");
    }

    private static MultipartBody.Builder form() {
        return new MultipartBody.Builder().setType(MultipartBody.FORM);
    }
}
