package com.bytedance.components.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.components.comment.example.CommentTestActivity;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.server.CommentServer;
import com.bytedance.ugc.comment.R;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The comment screens, served by the comment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
    private static final long TEST_GROUP = 6580977112314806788L;
    private CommentServer server;

    @Before
    public void setUp() throws Exception {
        server = CommentServer.start();
        NetworkUtils.setHostAddress(ICommentNetworkApi.API_HOST_I, server.url());
        // what the SDK's host does at start: images on, the comment SDK's default services registered
        Fresco.initialize(RuntimeEnvironment.getApplication());
        ServiceManager.getService(ICommentSDKDepend.class).register();
    }

    /** A comment written by another user, through the comment API. */
    private void postAs(long userId, String name, long groupId, String text) throws Exception {
        server.setUser(userId, name);
        List<BasicNameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
        form.add(new BasicNameValuePair("text", text));
        NetworkUtils.executePost(1024, ICommentNetworkApi.POST_URL2, form);
    }

    @After
    public void tearDown() {
        NetworkUtils.setHostAddress(ICommentNetworkApi.API_HOST_I, null);
        server.stop();
    }

    /** Runs the main looper until the condition holds (background loads post their results there). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void commentTestPageListsTheGroupsComments() throws Exception {
        postAs(7, "韩梅梅", TEST_GROUP, "第一条评论");
        postAs(8, "李雷", TEST_GROUP, "第二条评论");
        postAs(8, "李雷", 42, "别的文章的评论");
        CommentTestActivity activity = Robolectric.buildActivity(CommentTestActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.comment_listview);
        waitFor(() -> texts(list).contains("第二条评论"));
        assertTrue(texts(list).toString(), texts(list).contains("李雷"));
        // the older comment is the next row
        list.setSelection(1);
        waitFor(() -> texts(list).contains("第一条评论") && texts(list).contains("韩梅梅"));
        assertTrue(!texts(list).contains("别的文章的评论"));
    }
}
