/*
 * Robolectric tests that run the comment SDK's screens against a local comment server: setUp
 * starts it, points the comment API host at it and registers the services the screens look up, and
 * tearDown resets the host and stops the server. Tests seed data by posting through the same HTTP
 * API as a chosen user, open a screen from its route or intent, then poll with waitFor until the
 * texts collected from the view tree show the expected content. Two tests work on pieces directly:
 * the comment footer moved between containers, and the picture preview decoding images of given
 * sizes.
 */
package com.bytedance.components.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.components.comment.commentlist.CommentListActivity;
import com.bytedance.components.comment.dialog.TTCommentDialog;
import com.bytedance.components.comment.detail.CommentDetailActivity;
import com.bytedance.components.comment.detail.digg.DiggActivity;
import com.bytedance.components.comment.diffdealer.ICommentDiffDealer;
import com.bytedance.components.comment.example.CommentTestActivity;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.account.ICommentAccountService;
import com.bytedance.components.comment.service.account.ICommentBindMobileCallback;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.server.CommentServer;
import com.bytedance.components.comment.widget.CommentFooter;
import com.bytedance.components.picturepreview.BaseThumbPreviewActivity;
import com.bytedance.components.picturepreview.BaseThumbPreviewer;
import com.bytedance.ugc.comment.R;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.image.Image;
import com.ss.android.init.tasks.FrescoInitTask;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/** The comment screens, served by the comment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
    private static final long TEST_GROUP = 6580977112314806788L;
    /**
     * A fresh server for each test: setUp creates it and tearDown stops it.
     */
    private CommentServer server;

    @Before
    public void setUp() throws Exception {
        server = CommentServer.start();
        // Redirects the comment API host to the local server's URL; tearDown sets it back to null.
        NetworkUtils.setHostAddress(ICommentNetworkApi.API_HOST_I, server.url());
        // what the SDK's host does at start: images through the app's own Fresco set-up, the comment
        // SDK's default services registered
        new FrescoInitTask().run();
        ServiceManager.getService(ICommentSDKDepend.class).register();
        // Makes user 1 the signed-in account, so comments published from the screens come from
        // that user.
        CommentAccountManager.register(new SignedInUser());
        // A fixed diff dealer: it is not the lite variant, it passes the ban config back
        // unchanged, and setImage does nothing.
        ServiceManager.register(ICommentDiffDealer.class, new ICommentDiffDealer() {
            @Override
            public boolean isLite() {
                return false;
            }

            @Override
            public CommentBanStateModel resetBanConfig(CommentBanStateModel banModel) {
                return banModel;
            }

            @Override
            public void setImage(View view, int width, String uri) {
            }
        });
    }

    /** The host's account, as the program loading the comment SDK hands it in: user 1 is signed in. */
    static class SignedInUser implements ICommentAccountService {
        @Override
        public long getCurrentUserId() {
            return 1;
        }

        @Override
        public boolean isCurrentUser(long userId) {
            return userId == 1;
        }

        @Override
        public CommentUser getCurrentUser() {
            // Builds a new user object on each call, with id 1 to match getCurrentUserId and
            // isCurrentUser.
            CommentUser user = new CommentUser();
            user.userId = 1;
            user.name = "CRM用户";
            return user;
        }

        @Override
        public String getVerifiedWebIconUrl(String path, int imageType) {
            return "";
        }

        /**
         * Bind-mobile and login requests do nothing and never call back, so any flow that needs
         * them stalls in these tests.
         */
        @Override
        public void notifyBindMobile(Activity activity, String from, String action, int actionFrom, Bundle extra,
                                     ICommentBindMobileCallback callback) {
        }

        @Override
        public void gotoLoginActivity(Activity activity, Bundle eventDataBundle) {
        }
    }

    /** A comment written by another user, through the comment API. */
    private void postAs(long userId, String name, long groupId, String text) throws Exception {
        // The server credits the next post to this user, so the user must be set before the
        // request.
        server.setUser(userId, name);
        List<BasicNameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
        form.add(new BasicNameValuePair("text", text));
        // The response is not read; tests check the server's own record or the screens instead.
        NetworkUtils.executePost(1024, ICommentNetworkApi.POST_URL2, form);
    }

    @After
    public void tearDown() {
        NetworkUtils.setHostAddress(ICommentNetworkApi.API_HOST_I, null);
        server.stop();
    }

    /** Runs the main looper until the condition holds (background loads post their results there). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each sleeping 20 ms of real time so background threads can progress,
        // then advancing the main looper by 20 ms so posted results and layout passes run. After
        // about four seconds of sleep the final assert fails with its message.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // runs what was posted and the frames that lay the views out again
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static List<String> texts(View view) {
        // Walks the tree depth-first and collects the non-empty texts of visible TextViews in
        // child order. Only each TextView's own visibility is checked, so text inside a hidden
        // parent is still collected; null or empty text is skipped.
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
        // Two comments go to the test group and the third to group 42, which must not appear on
        // the test page.
        postAs(7, "韩梅梅", TEST_GROUP, "第一条评论");
        postAs(8, "李雷", TEST_GROUP, "第二条评论");
        postAs(8, "李雷", 42, "别的文章的评论");
        CommentTestActivity activity = Robolectric.buildActivity(CommentTestActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.comment_listview);
        // The later post appears first, and its author's name must be on screen with it.
        waitFor(() -> texts(list).contains("第二条评论"));
        assertTrue(texts(list).toString(), texts(list).contains("李雷"));
        // the older comment is the next row
        list.setSelection(1);
        waitFor(() -> texts(list).contains("第一条评论") && texts(list).contains("韩梅梅"));
        // The group 42 comment must be absent, so the page shows only comments of its own group.
        assertTrue(!texts(list).contains("别的文章的评论"));
    }

    @Test
    public void commentListPageOpensFromItsRouteAndPostsAComment() throws Exception {
        postAs(7, "韩梅梅", 42, "写得不错");
        // Later requests come from user 1, which matches the signed-in account.
        server.setUser(1, "CRM用户");
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://comment_list_page"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("group_id", "42");
        // Resolving the intent through the package manager checks that the manifest maps the
        // sslocal comment list URI to CommentListActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0);
        assertEquals(CommentListActivity.class.getName(), target.activityInfo.name);
        // group_id travels as a string extra, here the group 42 seeded above.
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, route).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("写得不错"));

        activity.findViewById(R.id.txt_comment).performClick();
        // Tapping the write button opens the comment input dialog, so the test waits until that
        // dialog is the latest one shown and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TTCommentDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup input = dialog.findViewById(R.id.comment_edit_text_layout);
        ((EditText) ((ViewGroup) input.getChildAt(0)).getChildAt(0)).setText("我也来说两句");
        dialog.findViewById(R.id.publish_btn).performClick();

        // Once group 42 holds two comments, index 0 is the new one, so the server lists newest
        // first; it is credited to the signed-in user's name.
        waitFor(() -> server.comments(42).size() == 2);
        assertEquals("我也来说两句", server.comments(42).get(0).optString("text"));
        assertEquals("CRM用户", server.comments(42).get(0).optString("user_name"));
        // The published text must then also show in the list on the page.
        waitFor(() -> texts(page).contains("我也来说两句"));
    }

    @Test
    public void commentDetailPageOpensFromItsRouteWithTheCommentAndItsReplies() throws Exception {
        postAs(7, "韩梅梅", 42, "这篇文章有用");
        // The only comment of group 42 sits at index 0, and its server id is used by both the
        // reply and the route.
        long commentId = server.comments(42).get(0).optLong("id");
        server.setUser(8, "李雷");
        List<BasicNameValuePair> reply = new ArrayList<>();
        reply.add(new BasicNameValuePair("id", String.valueOf(commentId)));
        reply.add(new BasicNameValuePair("content", "同意"));
        // The reply carries id and content fields and is sent as user 8, whose name the detail
        // page must show.
        NetworkUtils.executePost(1024, ICommentNetworkApi.REPLY_CREATE_URL_2, reply);

        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://comment_detail"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("comment_id", String.valueOf(commentId)).putExtra("group_id", "42");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0);
        assertEquals(CommentDetailActivity.class.getName(), target.activityInfo.name);
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, route).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("这篇文章有用") && texts(page).contains("同意"));
        assertTrue(texts(page).toString(), texts(page).contains("李雷"));
    }

    @Test
    public void diggListPageShowsWhoLikedTheComment() throws Exception {
        postAs(7, "韩梅梅", 42, "点赞的评论");
        long commentId = server.comments(42).get(0).optLong("id");
        server.setUser(8, "李雷");
        List<BasicNameValuePair> digg = new ArrayList<>();
        digg.add(new BasicNameValuePair("comment_id", String.valueOf(commentId)));
        digg.add(new BasicNameValuePair("action", "digg"));
        NetworkUtils.executePost(1024, ICommentNetworkApi.COMMENT_DIGG_URL_2, digg);

        Bundle extras = new Bundle();
        // Unlike the detail route, the digg screen takes comment_id as a long extra in a plain
        // intent.
        extras.putLong("comment_id", commentId);
        DiggActivity activity = Robolectric.buildActivity(DiggActivity.class,
                new Intent().putExtras(extras)).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("李雷"));
        // Besides the liker's name, the page shows a count label for one like.
        assertTrue(texts(page).toString(), texts(page).contains("1人赞过"));
    }

    @Test
    public void commentFooterMovedToAnotherContainerShowsItsStateThere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        CommentFooter footer = new CommentFooter(activity, first, new CommentFooter.CommentFooterCallBack() {
            @Override
            public void writeComment() {
            }

            @Override
            public void loadMore() {
            }
        });
        // Moves the footer's view out of first and into second, which then holds exactly one
        // child.
        footer.removeFromParent();
        footer.addIntoView(second);
        // showLoading is followed by showNoData, and the later call decides: the loading view ends
        // up gone and the empty-state layout visible.
        footer.showLoading();
        // the page has loaded and has no comments
        footer.showNoData();
        assertEquals(1, second.getChildCount());
        assertEquals(View.GONE, second.getChildAt(0).findViewById(R.id.ss_loading).getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(0).findViewById(R.id.sofa_layout).getVisibility());
    }

    /** A picture file of the given size, as the preview's image list names it. */
    private static Image picture(String name, int width, int height) throws Exception {
        // Writes an all-black PNG of the given size into the app cache directory with the desktop
        // ImageIO API, which is usable because Robolectric runs on the JVM.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        Image image = new Image(file.getPath(), 1);
        // Width and height are set on the Image by hand to match the file.
        image.width = width;
        image.height = height;
        return image;
    }

    /** Widths of the pictures the preview's pages show. */
    private static Set<Integer> shownWidths(ViewPager pager) {
        Set<Integer> widths = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(com.ss.android.uiview.R.id.image);
            // Pages whose image is hidden or not yet a decoded bitmap are skipped, so the set
            // grows as loads finish; being a set, equal widths count once.
            if (image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable) {
                widths.add(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            }
        }
        return widths;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturePreviewPageOpensAtTheChosenPictureAndShowsThem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // too wide for the screen: decoded from its bytes, halved to the 2048 limit; the other through Fresco's view
        List<Image> pictures = new ArrayList<>(Arrays.asList(picture("wide.png", 2100, 30), picture("small.png", 60, 40)));
        // Index 1 opens the preview at the second picture; the launch intent is captured from the
        // host and replayed to build the preview activity.
        BaseThumbPreviewer.startBaseActivity(host, pictures, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        BaseThumbPreviewActivity activity = Robolectric.buildActivity(BaseThumbPreviewActivity.class, started).setup().get();
        ViewPager pager = activity.findViewById(com.ss.android.uiview.R.id.screenshot_gallery);
        assertEquals(1, pager.getCurrentItem());
        // 2100 is above 2048 and half of it, 1050, is not, so the wide picture shows at 1050 while
        // the small one stays at 60.
        waitFor(() -> shownWidths(pager).equals(new HashSet<>(Arrays.asList(1050, 60))));
    }
}
