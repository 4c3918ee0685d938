/*
 * Collects comment detail launch parameters into a Bundle through chained calls, then turns them
 * into an explicit Intent for the class named by PATH_COMMENT_DETAIL and starts it from the stored
 * context, a given activity or a given fragment. Setters write plain keys, so a later call for the
 * same key wins; withExtJson writes several keys at once and can overwrite values set earlier,
 * such as category_name or enter_from. Every launch path needs a non-null context, since the
 * Intent's class name is resolved against it.
 */
package com.bytedance.components.comment.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bytedance.components.comment.model.CommentBanStateModel;

import org.json.JSONObject;

public class CommentDetailBuilder {
    /**
     * Not final, so reassigning it changes the target of every Intent built afterwards.
     */
    public static String PATH_COMMENT_DETAIL = "com.bytedance.components.comment.detail.CommentDetailActivity";

    private Context mContext;
    private Bundle mBundle;


    private CommentDetailBuilder(Context context) {
        mContext = context;
        mBundle = new Bundle();
    }

    public static CommentDetailBuilder create(Context context) {
        return new CommentDetailBuilder(context);
    }


    public CommentDetailBuilder withCommentId(long commentId) {
        // Non-positive ids leave the key out, so withCommentId(0) stores nothing rather than a
        // zero.
        if (commentId > 0) {
            mBundle.putLong("comment_id", commentId);
        }
        return this;
    }

    public CommentDetailBuilder withMsgId(long msgId) {
        if (msgId > 0) {
            mBundle.putLong("msg_id", msgId);
        }
        return this;
    }

    public CommentDetailBuilder withSourceType(int sourceType) {
        // CommentDetailActivity reads this; values 6, 7 and 9 select its side-slide presentation.
        mBundle.putInt("source_type", sourceType);
        return this;
    }

    public CommentDetailBuilder withCategory(String category) {
        mBundle.putString("category_name", category);
        return this;
    }

    public CommentDetailBuilder withGroupId(long groupId) {
        mBundle.putLong("group_id", groupId);
        return this;
    }

    public CommentDetailBuilder withFromPage(String fromPage) {
        mBundle.putString("from_page", fromPage);
        return this;
    }

    /**
     * Compared with fromPage, the enter from determines the entry and exit animation and the way of back.
     * (If it is a slide in from the right side, it will slip back to the right side. If it is a slide in from the
     * bottom, it will return to the bottom.)
     */
    public CommentDetailBuilder withEnterFrom(String enterFrom) {
        // CommentDetailActivity treats the value "click_comment_list" as a side-slide entry.
        mBundle.putString("enter_from", enterFrom);
        return this;
    }

    public CommentDetailBuilder withShowCommentDialog(boolean showCommentDialog) {
        mBundle.putBoolean("show_comment_dialog", showCommentDialog);
        return this;
    }

    public CommentDetailBuilder withExtJson(String extJson) {
        // The raw string is kept even when parsing fails; a malformed string throws in the
        // JSONObject constructor, so no other key is written.
        mBundle.putString("gd_ext_json", extJson);
        if (!TextUtils.isEmpty(extJson)) {
            try {
                JSONObject ext = new JSONObject(extJson);
                // optString yields an empty string for missing fields, so each of these five keys
                // is overwritten even when the JSON lacks it; for example, withCategory("feed")
                // followed by withExtJson("{}") leaves category_name empty.
                mBundle.putString("list_entrance", ext.optString("list_entrance"));
                mBundle.putString("category_name", ext.optString("category_name"));
                mBundle.putString("enter_from", ext.optString("enter_from"));
                mBundle.putString("group_source", ext.optString("group_source"));
                mBundle.putString("to_user_id", ext.optString("to_user_id"));
                // log_pb is replaced only when the JSON holds it as an object, so a value from
                // withLogPb survives otherwise.
                if (ext.optJSONObject("log_pb") != null) {
                    mBundle.putString("log_pb", ext.optJSONObject("log_pb").toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public CommentDetailBuilder withLogPb(String logpb) {
        mBundle.putString("log_pb", logpb);
        return this;
    }

    public CommentDetailBuilder withForceBanForward(boolean forceBanForward) {
        mBundle.putBoolean("force_ban_forward", forceBanForward);
        return this;
    }

    public CommentDetailBuilder withForceBanConfig(CommentBanStateModel commentBanConfig) {
        mBundle.putSerializable("force_ban_config", commentBanConfig);
        return this;
    }
    
    public CommentDetailBuilder withSimpleStickCommentId(String stickCommentId) {
        mBundle.putString("simple_stick_reply_id", stickCommentId);
        return this;
    }

    public CommentDetailBuilder withPositionOrder(int positionOrder) {
        mBundle.putInt("position_in_list", positionOrder);
        return this;
    }

    public CommentDetailBuilder withFullScreen(boolean fullScreen) {
        mBundle.putBoolean("is_full_screen", fullScreen);
        return this;
    }

    /**
     * Extra params for comment events.
     */
    public CommentDetailBuilder withExtraParams(Bundle extra) {
        mBundle.putBundle("comment_event_extra_params", extra);
        return this;
    }

    public CommentDetailBuilder withExtraBundle(Bundle commentEventExtra) {
        mBundle.putBundle("comment_event_extra_bundle", commentEventExtra);
        return this;
    }

    public void startActivity() {
        if (mContext == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mContext.startActivity(intent);
    }

    public void startActivityForResult(int requestCode) {
        if (mContext == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // When the context is not an Activity, this call does nothing and raises no error.
        if (mContext instanceof Activity) {
            ((Activity)mContext).startActivityForResult(intent, requestCode);
        }
    }

    public void startActivityForResult(Activity from, int requestCode) {
        // The context is still required because getIntent resolves the activity class against it.
        if (mContext == null || from == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        from.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Fragment from, int requestCode) {
        if (mContext == null || from == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        from.startActivityForResult(intent, requestCode);
    }

    public Intent getIntent() {
        if (mContext == null) {
            return null;
        }
        Intent intent = new Intent();
        // Names the target by the context's package plus the class name string.
        intent.setClassName(mContext, PATH_COMMENT_DETAIL);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        return intent;
    }

    public Bundle getAllParams() {
        // Returns a copy, so adding or removing keys on the result does not change what the
        // builder launches.
        return new Bundle(mBundle);
    }
}
