/*
 * Connects an EmojiEditText with emoji boards. Clicks on either board go through one shared
 * listener that inserts or deletes an emoji in the bound edit text. A text watcher on the edit
 * text compares emoji counts before and after each edit and logs a deletion event when the count
 * drops. The bind methods return this, so calls can be chained. The listener reads the edit text
 * only when clicked, so boards may be bound before the edit text.
 */
package com.ss.android.emoji.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.service.middleware.applog.ApplogService;
import com.ss.android.emoji.listener.OnEmojiItemClickListener;
import com.ss.android.emoji.model.EmojiModel;
import com.ss.android.emoji.utils.EmojiUtils;
import com.ss.android.emoji.view.EmojiBoard;
import com.ss.android.emoji.view.EmojiCommonBoard;
import com.ss.android.emoji.view.EmojiEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiHelper {

    private Context mContext;

    private EmojiEditText mEmojiEditText;

    private EmojiBoard mEmojiBoard;

    private EmojiCommonBoard mEmojiCommonBoard;

    private String mBeforeText;

    /**
     * Static and overwritten by every helper created with a source. EmojiAdapter's selection
     * logging and this class's deletion logging therefore use the source of the most recently
     * created helper.
     */
    public static String mSource;

    private EmojiHelper(Context context) {
        this.mContext = context;
    }

    private EmojiHelper(Context context, String source) {
        mSource = source;
        this.mContext = context;
    }

    /**
     * Uses "comment" as the default source.
     */
    public static EmojiHelper create(Context context) {
        return new EmojiHelper(context, "comment");
    }

    public static EmojiHelper create(Context context, String source) {
        return new EmojiHelper(context, source);
    }

    public EmojiHelper bindEditText(EmojiEditText emojiEditText) {
        this.mEmojiEditText = emojiEditText;
        if (this.mEmojiEditText != null) {
            mEmojiEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Keeps a snapshot of the text before the edit so afterTextChanged can compare
                    // emoji counts.
                    mBeforeText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A Boolean true tag suppresses logging for exactly one edit and is then reset
                    // to false. A null, non-Boolean or false tag lets the check run.
                    if (!(mEmojiEditText.getTag() instanceof Boolean) || !(boolean)mEmojiEditText.getTag()) {
                        int beforeEmojiCount = 0;
                        // Empty text before the edit counts as zero emojis, so no deletion can be
                        // logged for it.
                        if (!TextUtils.isEmpty(mBeforeText)) {
                            beforeEmojiCount = EmojiUtils.getEmojiCount(mContext, mBeforeText);
                        }
                        int afterEmojiCount = EmojiUtils.getEmojiCount(mContext, s.toString());
                        // An event is logged only when the edit removed emojis. Edits that add
                        // emojis or keep the count the same are not logged.
                        if (afterEmojiCount < beforeEmojiCount) {
                            JSONObject extra = new JSONObject();
                            try {
                                extra.put("source", mSource); //表情使用场景
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (ServiceManager.getService(ApplogService.class) != null) {
                                ServiceManager.getService(ApplogService.class).onEvent(null, "event_v3", "emoticon_delete", null, 0, 0, extra);
                            }
                        }
                    } else {
                        mEmojiEditText.setTag(false);
                    }
                }
            });
        }
        return this;
    }

    public EmojiHelper bindEmojiBoard(EmojiBoard emojiBoard) {
        this.mEmojiBoard = emojiBoard;
        if (this.mEmojiBoard != null) {
            mEmojiBoard.setOnEmojiItemClickListener(clickListener);
        }

        return this;
    }

    public EmojiHelper bindEmojiCommonBoard(EmojiCommonBoard emojiCommonBoard) {
        this.mEmojiCommonBoard = emojiCommonBoard;
        if (this.mEmojiCommonBoard != null) {
            mEmojiCommonBoard.setOnEmojiItemClickListener(clickListener);
        }

        return this;
    }

    /**
     * The field initializer runs during construction, before any bind call can run, so the boards
     * never receive a null listener.
     */
    private OnEmojiItemClickListener clickListener = new OnEmojiItemClickListener() {
        @Override
        public void onEmojiItemClick(EmojiModel emojiModel) {
            if (mEmojiEditText != null) {
                mEmojiEditText.addEmoji(emojiModel);
            }
        }

        @Override
        public void onEmojiDeleteItemClick() {
            if (mEmojiEditText != null) {
                mEmojiEditText.deleteEmoji();
            }
        }
    };

}
