package com.bytedance.ad.business.main.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.main.MainViewModel;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.NewMainService;
import com.bytedance.ad.network.service.SaleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class MainMessagesTabTest extends NetworkTestBase {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static TextView badge(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.tv_channel_unread);
    }

    @Test
    public void assignedClueNoticeShowsUnreadUntilAllMarkedRead() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("1");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        Map<?, ?> created = (Map<?, ?>) sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "李雷").addFormDataPart("telephone", "13900000000").build()).execute().body().data;
        sale.assignClue(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("clue_ids", created.get("clue_id").toString())
                .addFormDataPart("user_id", "2").build()).execute();
        login("2");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelFragment fragment = new ChannelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MainViewModel main = new ViewModelProvider(activity).get(MainViewModel.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);

        waitFor(() -> list.getChildCount() == 1 && badge(list).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(list).getText().toString());
        assertEquals(Integer.valueOf(1), main.getRetryCount().getValue());

        fragment.requireView().findViewById(R.id.tv_clean_all).performClick();
        waitFor(() -> badge(list).getVisibility() == View.GONE);
        assertEquals(Integer.valueOf(0), main.getRetryCount().getValue());

        // the stand-in now holds the notice as read
        waitFor(() -> noticeUnread() == 0);
    }

    private static int noticeUnread() {
        try {
            return ServiceProvider.INSTANCE.getService(NewMainService.class).getChannelList().execute().body()
                    .data.get(0).getUnreadCount();
        } catch (Exception e) {
            return -1;
        }
    }
}
