/*
 * Empty View with a fixed id that serves as a spacer footer under a comment list. addIntoView
 * first detaches it from the given container, then attaches it the way that container type needs:
 * ListView footer, footer of a RecyclerView that implements ICommentRecyclerView, or a plain child
 * view. If the view has no layout params yet, it gets params of the matching class, with full
 * width and wrap-content height. resizeHeight only has an effect once such params exist.
 */
package com.bytedance.components.comment.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bytedance.components.comment.ICommentRecyclerView;
import com.bytedance.ugc.comment.R;

public class CommentEmptyPlaceholderFooter extends View {
    public CommentEmptyPlaceholderFooter(Context context) {
        super(context);
        init();
    }

    public CommentEmptyPlaceholderFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentEmptyPlaceholderFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A fixed id, so code can find this footer by id inside whatever container holds it.
        setId(R.id.comment_empty_placeholder_footer);
    }

    /**
     * fixHeight is in pixels; e.g. resizeHeight(300) gives a 300px tall, full-width spacer.
     */
    public void resizeHeight(int fixHeight) {
        View v = this;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Before addIntoView or setLayoutParams the view has no params, so the call does nothing
        // and the size is not kept for later.
        if (params == null) {
            return;
        }
        params.height = fixHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        v.setLayoutParams(params);
    }

    public void addIntoView(ViewGroup container) {
        // Removing first means repeated addIntoView calls on the same container leave a single
        // copy. It only detaches from this container, not from any other parent.
        removeFromView(container);
        if(container == null) {
            return;
        }
        View v = this;
        if(container instanceof ListView) {
            if (v.getLayoutParams() == null) {
                // ListView footers need AbsListView.LayoutParams, so params of this class are set
                // only when none exist.
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            ((ListView)container).addFooterView(v);
        } else if (container instanceof RecyclerView) {
            if (v.getLayoutParams() == null) {
                // The AbsListView constants share the values of the base ViewGroup ones, so this
                // is full width and wrap-content height.
                v.setLayoutParams(new RecyclerView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            // A RecyclerView without ICommentRecyclerView gets layout params but the view is never
            // attached to it.
            if(container instanceof ICommentRecyclerView) {
                ICommentRecyclerView recyclerView = (ICommentRecyclerView)container;
                recyclerView.addFooterView(v);
            }
        } else {
            if (v.getLayoutParams() == null) {
                v.setLayoutParams(new ViewGroup.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            container.addView(v);
        }
    }

    /**
     * Uses the same type dispatch as addIntoView, so each container kind is undone the same way it
     * was attached.
     */
    public void removeFromView(ViewGroup container) {
        if(container == null) {
            return;
        }
        if(container instanceof ListView) {
            ((ListView)container).removeFooterView(this);
        } else if(container instanceof RecyclerView) {
            if(container instanceof ICommentRecyclerView) {
                ((ICommentRecyclerView)container).removeFooterView(this);
            }
        } else {
            container.removeView(this);
        }
    }
}
