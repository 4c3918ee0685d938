package com.bytedance.services.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.services.share.api.entity.TokenShareCreateBean;
import com.bytedance.services.share.impl.ui.token.TokenShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Share screens of the services part: the token share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    @Test
    public void tokenDialogShowsTheTokenAndHandsItOnWhenCopied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TokenShareCreateBean bean = new TokenShareCreateBean();
        bean.setTitle("分享口令");
        bean.setDescription("#口令# 打开应用查看");
        String[] copied = new String[1];
        int[] calls = new int[1];
        TokenShareDialog dialog = new TokenShareDialog(activity, bean, (isCopy, text) -> {
            calls[0]++;
            copied[0] = isCopy ? text : "not copied";
        });
        dialog.show();

        assertEquals("分享口令", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("#口令# 打开应用查看", ((TextView) dialog.findViewById(R.id.token_content)).getText().toString());
        // no tips: the line keeps its room but shows nothing
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tips).getVisibility());

        dialog.findViewById(R.id.to_copy_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("#口令# 打开应用查看", copied[0]);
        assertEquals(1, calls[0]);
    }

    @Test
    public void tokenDialogClosedFromOutsideReportsNothingCopied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TokenShareCreateBean bean = new TokenShareCreateBean();
        bean.setTitle("t");
        bean.setDescription("d");
        bean.setTips("粘贴给好友");
        String[] result = new String[1];
        TokenShareDialog dialog = new TokenShareDialog(activity, bean, (isCopy, text) -> result[0] = isCopy + ":" + text);
        dialog.show();
        assertEquals("粘贴给好友", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        dialog.dismiss();
        assertEquals("false:null", result[0]);
        assertTrue(!dialog.isShowing());
    }
}
