/*
 * Splits EmojiManager's sorted emoji list into ViewPager pages of 20. Each page is a GridView
 * backed by an EmojiAdapter. Short pages are filled with blank models so every page has 20 cells
 * plus one delete cell at the end. Destroyed page holders go into a pool and are reused by later
 * instantiateItem calls. setEmojiBoardHeight computes the grid spacing from the board height. It
 * also arms a counter that makes getItemPosition force a rebuild of the pages.
 */
package com.ss.android.emoji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.R;
import com.ss.android.emoji.listener.OnEmojiItemClickListener;
import com.ss.android.emoji.model.EmojiModel;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    /**
     * Emoji cells per page, not counting the delete cell.
     */
    private static final int NUMBER = 20;

    private Context mContext;

    private LayoutInflater mInflate;

    private List<EmojiModel> mLists;

    private OnEmojiItemClickListener mListener;

    private List<ViewHolder> mViewHolders = new ArrayList<>();

    private int mEmojiVerticalSpacing = 0;

    private int mEmojiMarginTop = 0;

    private int mEmojiMarginBottom = 0;

    private int mEmojiBoardHeight = 0;

    /**
     * Number of upcoming getItemPosition calls that still report POSITION_NONE.
     */
    private int mCount = 0;


    public EmojiPagerAdapter(Context context) {
        this.mContext = context;
        this.mInflate = LayoutInflater.from(context);
        this.mLists = EmojiManager.getInstance(context).getDrawableIdSortList();
    }

    /**
     * Rounds up. For example, 45 emojis gives 45 / 20 = 2 with remainder 5, so 3 pages; 40 emojis
     * gives exactly 2.
     */
    @Override
    public int getCount() {
        if (mLists == null || mLists.size() == 0) {
            return 0;
        } else {
            if (mLists.size() % NUMBER != 0) {
                return mLists.size() / NUMBER + 1;
            } else {
                return mLists.size() / NUMBER;
            }
        }
    }

    /**
     * After setEmojiBoardHeight sets mCount to the page count, the next mCount calls return
     * POSITION_NONE, so the ViewPager recreates those pages with the new spacing. Later calls fall
     * back to the default answer.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (mCount > 0) {
            mCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object instanceof ViewHolder) {
            return view.equals(((ViewHolder) object).itemView);
        }
        return false;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final ViewHolder holder;
        // Takes a pooled holder if destroyItem has left one, or else inflates a new page.
        if (mViewHolders != null && mViewHolders.size() > 0) {
            holder = mViewHolders.get(0);

            mViewHolders.remove(0);
        } else {
            View view = mInflate.inflate(R.layout.emoji_page, container, false);
            holder = new ViewHolder(view);
        }
        // The list is reloaded on every page creation so pages show EmojiManager's current order;
        // getCount below then uses the fresh size.
        mLists = EmojiManager.getInstance(mContext).getDrawableIdSortList();
        List<EmojiModel> emojiModelList = new ArrayList<>();
        // The last page takes whatever remains. With 45 emojis, page 2 copies indices 40 to 44,
        // then gets 15 blank models and the delete model, for 21 cells.
        if (position + 1 == getCount()) {
            for (int i = position * NUMBER; i < mLists.size(); i++) {
                emojiModelList.add(mLists.get(i));
            }
        } else {
            for (int i = position * NUMBER; i < (position + 1) * NUMBER; i++) {
                emojiModelList.add(mLists.get(i));
            }
        }
        if (emojiModelList.size() < NUMBER) {
            for (int i = emojiModelList.size(); i < NUMBER; i++) {
                emojiModelList.add(new EmojiModel());
            }
        }
        emojiModelList.add(EmojiModel.createDeleteEmojiModel(mContext));

        holder.emojiAdapter = new EmojiAdapter(mContext, position, emojiModelList);
        holder.emojiGridView.setAdapter(holder.emojiAdapter);
        holder.emojiAdapter.setOnEmojiItemClickListener(mListener);
        holder.emojiGridView.setVerticalSpacing(mEmojiVerticalSpacing);
        holder.emojiGridView.setPadding(0, mEmojiVerticalSpacing + mEmojiMarginTop, 0, mEmojiMarginBottom);
        // Index -1 appends the page view to the container.
        container.addView(holder.itemView, -1, null);

        // The holder itself is the page key that isViewFromObject matches against its item view.
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) object;
            // References to the page's data are dropped before the holder goes into the pool, so a
            // pooled holder holds no old adapter.
            vh.emojiModelList = null;
            vh.emojiAdapter = null;
            container.removeView(vh.itemView);

            mViewHolders.add(vh);
        }
    }

    public void setOnEmojiItemClickListener(OnEmojiItemClickListener l) {
        this.mListener = l;
    }

    public void setEmojiBoardHeight(int height) {
        int emojiSize = mContext.getResources().getDimensionPixelOffset(R.dimen.emoji_size);
        mEmojiMarginTop = mContext.getResources().getDimensionPixelOffset(R.dimen.emoji_margin_top);
        mEmojiMarginBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.emoji_margin_bottom);
        int emojiIndicatorHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.emoji_board_indicator_height);
        int bottomTabHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.emoji_board_bottom_tab_height);
        // Spacing is what is left of the height after three rows of emojis, four top-and-bottom
        // margin pairs, the indicator and the bottom tab, split into four gaps. For example,
        // height 800, size 100, margins 10 and 10, indicator 20 and tab 80 give (800 - 300 - 80 -
        // 20 - 80) / 4 = 80.
        mEmojiVerticalSpacing = (height - emojiSize * 3 - (mEmojiMarginTop + mEmojiMarginBottom) * 4 - emojiIndicatorHeight - bottomTabHeight) / 4;
        // mCount is set before notifyDataSetChanged because that call is what triggers the
        // getItemPosition checks.
        mCount = getCount();
        // Pages are rebuilt only when the height actually changes.
        if (height != mEmojiBoardHeight) {
            notifyDataSetChanged();
            mEmojiBoardHeight = height;
        }
    }

    private static class ViewHolder {
        View itemView;
        GridView emojiGridView;
        EmojiAdapter emojiAdapter;
        List<EmojiModel> emojiModelList;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.emojiGridView = itemView.findViewById(R.id.gv_emoji);
        }

    }

}
