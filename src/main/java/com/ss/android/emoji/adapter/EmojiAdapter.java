/*
 * Shows one page of emojis in a grid, one image cell per EmojiModel. Each bound cell gets a fresh
 * click handler. A normal emoji is passed to the listener and a selection event is logged with the
 * shared EmojiHelper source. The delete cell, found by its text value, calls the listener's delete
 * callback instead. The listener is set through a package-private setter from the pager adapter in
 * this package.
 */
package com.ss.android.emoji.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.service.middleware.applog.ApplogService;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.R;
import com.ss.android.emoji.helper.EmojiHelper;
import com.ss.android.emoji.listener.OnEmojiItemClickListener;
import com.ss.android.emoji.model.EmojiModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backing list may hold blank filler models and a trailing delete model, as built by the pager
 * adapter.
 */
public class EmojiAdapter extends ArrayAdapter<EmojiModel> {

    private OnEmojiItemClickListener mListener;

    public EmojiAdapter(Context context, int resource, List<EmojiModel> emojiModelList) {
        super(context, resource, emojiModelList);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Item views are reused, so the holder is stored in the view's tag to avoid repeated
        // findViewById lookups.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.emoji_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final EmojiModel emojiModel = getItem(position);
        if (emojiModel != null) {
            // The drawable id selects the image source: positive means a bundled resource, zero
            // means a drawable cached by EmojiManager under the emoji code, and negative shows no
            // image.
            int drawableId = emojiModel.getLocalDrawableId();
            if (drawableId > 0) {
                Drawable drawable = getContext().getResources().getDrawable(drawableId);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
                    viewHolder.emojiIv.setImageResource(drawableId);
                } else {
                    // Reused views keep their last image, so every branch that finds nothing must
                    // clear it explicitly.
                    viewHolder.emojiIv.setImageDrawable(null);
                }
            } else if (drawableId == 0) {
                Drawable drawable = EmojiManager.getInstance(getContext()).getCacheDrawable(emojiModel.getCode());
                viewHolder.emojiIv.setImageDrawable(drawable);
            } else {
                viewHolder.emojiIv.setImageDrawable(null);
            }
        } else {
            viewHolder.emojiIv.setImageDrawable(null);
        }
        // The handler is set again on every bind because it captures this position's model, so a
        // reused view never fires for the item it showed before.
        viewHolder.emojiItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Nothing happens without a listener, without a model, or when the model reports
                // itself invalid.
                if (mListener != null && emojiModel != null && !emojiModel.isInvalid()) {
                    // The delete cell is told apart only by its value equalling the delete button
                    // string resource.
                    if(!emojiModel.getValue().equals(getContext().getString(R.string.emoji_delete_btn))) {
                        mListener.onEmojiItemClick(emojiModel);

                        JSONObject extra = new JSONObject();
                        try {
                            extra.put("emoticon_id", emojiModel.getCode()); //表情ID
                            extra.put("source", EmojiHelper.mSource); //表情使用场景
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Logging is skipped when no ApplogService is registered.
                        if (ServiceManager.getService(ApplogService.class) != null) {
                            ServiceManager.getService(ApplogService.class).onEvent(null, "event_v3", "emoticon_select", null, 0, 0, extra);
                        }
                    } else {
                        mListener.onEmojiDeleteItemClick();
                    }
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {

        View itemView;

        View emojiItemLayout;

        ImageView emojiIv;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.emojiItemLayout = itemView.findViewById(R.id.layout_emoji_item);
            this.emojiIv = itemView.findViewById(R.id.iv_emoji_item);
        }

    }

    void setOnEmojiItemClickListener(OnEmojiItemClickListener l) {
        this.mListener = l;
    }

}
