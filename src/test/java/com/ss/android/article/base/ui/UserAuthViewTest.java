package com.ss.android.article.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.account.model.UserInfoModel;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.middleview.R;
import com.ss.android.night.NightModeChangedEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** The user header row: bound to a user's observable model, and following night mode from the bus. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthViewTest {
    private Activity activity;
    private FrameLayout parent;
    private UserAuthView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplication());
        }
        view = new UserAuthView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.contentLayout, "@layout/user_auth_view_content").build());
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        parent.addView(view);
    }

    /** The model as a user's own code makes it (UgcUser.userInfoModel, PgcUser.convertUserInfoModel). */
    private static UserInfoModel user(String name) {
        UserInfoModel model = new UserInfoModel();
        model.setName(name);
        model.setVerifiedInfo("Verified author");
        model.setUserAuthType("author");
        model.setVerifiedViewVisible(true);
        return model;
    }

    @Test
    public void showsTheBoundUserAndFollowsChangesOfItsModel() {
        UserInfoModel model = user("Ann");
        view.bind(model);
        TextView name = view.findViewById(R.id.user_name);
        TextView info = view.findViewById(R.id.verified_info_desc);
        assertEquals("Ann", name.getText().toString());
        assertEquals("Verified author", info.getText().toString());
        // no verification config for the auth type: the badge stays hidden
        assertEquals(View.GONE, view.getVerifiedView().getVisibility());

        model.setName("Ann Lee");
        model.publishTime.set("3 min ago");
        model.verifiedInfoVisible.set(false);
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals("3 min ago", ((TextView) view.findViewById(R.id.publish_time)).getText().toString());
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    public void showsTheBadgeOfTheConfigEntryAtItsIconsAspectRatio() throws Exception {
        JSONObject config = new JSONObject().put("avatar_icon", new JSONObject()
                .put("icon", "res:///" + R.drawable.uniform_avatar_bg).put("width", 60).put("height", 30));
        IAccountService account = (IAccountService) Proxy.newProxyInstance(IAccountService.class.getClassLoader(),
                new Class<?>[]{IAccountService.class},
                (proxy, method, args) -> method.getName().equals("getConfigObject") && "author".equals(args[0]) ? config : null);
        ServiceManager.register(IAccountService.class, account);
        try {
            view.bind(user("Ann"));
        } finally {
            ServiceManager.unregister(IAccountService.class, account);
        }
        View badge = view.getVerifiedView();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(2 * badge.getLayoutParams().height, badge.getLayoutParams().width);
    }

    @Test
    public void followsNightModeFromTheBusWhileAttached() {
        BusProvider.post(new NightModeChangedEvent(true));
        assertSame(UserAuthView.sNightColorFilter, view.getAvatarView().getColorFilter());

        parent.removeView(view);
        BusProvider.post(new NightModeChangedEvent(false));
        assertSame(UserAuthView.sNightColorFilter, view.getAvatarView().getColorFilter());
    }
}
