// Stand-in for the comment SDK's sectioned list adapter: the rows of each section follow its
// header row (a section without rows shows no header).
package com.bytedance.components.comment.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionListAdapter<T> extends BaseAdapter {
    private static final int TYPE_HEADER = 0;

    private final List<Integer> mCounts = new ArrayList<>();
    private final List<T> mHeaders = new ArrayList<>();
    protected final Context mSectionContext;

    public SectionListAdapter(Context context) {
        mSectionContext = context;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, boolean isLastInSection, boolean isFirstInSection);

    protected abstract View newHeaderView(Context context, ViewGroup parent);

    protected abstract void bindHeaderView(boolean isSticky, int section, View headerView, T data);

    protected abstract int getRawCount();

    public abstract Object getRawItem(int position);

    protected int getItemViewTypeCount() {
        return 1;
    }

    protected int getRawItemViewType(int position) {
        return 0;
    }

    /** Called before each redraw: sections are added again with addSection. */
    protected void buildSections() {
        mCounts.clear();
        mHeaders.clear();
    }

    protected void addSection(int count, T header) {
        if (count > 0) {
            mCounts.add(count);
            mHeaders.add(header);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        buildSections();
        super.notifyDataSetChanged();
    }

    /** {section, index in section} of a list position; index -1 is the section's header. */
    private int[] locate(int position) {
        int raw = 0;
        for (int section = 0; section < mCounts.size(); section++) {
            if (position == 0) {
                return new int[]{section, -1, raw};
            }
            position--;
            int count = mCounts.get(section);
            if (position < count) {
                return new int[]{section, position, raw + position};
            }
            position -= count;
            raw += count;
        }
        return new int[]{-1, position, raw + position};
    }

    @Override
    public int getCount() {
        return getRawCount() + mCounts.size();
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? mHeaders.get(at[0]) : getRawItem(at[2]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getItemViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? TYPE_HEADER : 1 + getRawItemViewType(at[2]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            View header = convertView != null ? convertView : newHeaderView(parent.getContext(), parent);
            bindHeaderView(false, at[0], header, mHeaders.get(at[0]));
            return header;
        }
        boolean inSection = at[0] >= 0;
        boolean first = inSection && at[1] == 0;
        boolean last = inSection && at[1] == mCounts.get(at[0]) - 1;
        return getItemView(at[2], convertView, parent, last, first);
    }
}
