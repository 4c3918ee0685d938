/*
 * Keeps a stack of half-screen fragment containers as layered children of one FrameLayout, and
 * shows itself only while some container is showing. createAndAddContainerWithFragment builds a
 * container whose floating level is the group's base level plus the current stack size, then
 * pushes it as a child view and shows it. Containers close through their own hide. doRemove
 * detaches a container, and while pendingCloseAll is set it leaves both the stack and the count
 * listener to closeAll. As a drag listener, the group hides every container but the top one while
 * a drag is in progress and restores them on reset.
 */
package com.bytedance.components.comment.widget;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Iterator;
import java.util.Stack;

public class HalfScreenFragmentContainerGroup extends FrameLayout implements CommonDraggableLayout.OnDragListener {

    /**
     * Index 0 holds the first container pushed and the last element is the top one. Iteration runs
     * from bottom to top, which onDragStart and onDragReset rely on to skip the top container.
     */
    protected Stack<HalfScreenFragmentContainer> stack = new Stack<>();
    private FragmentManager mFragmentManager;
    /**
     * Base level that createAndAddContainerWithFragment adds to the stack size for each new
     * container.
     */
    private int mFloatingLayerLevel = 0;
    private IContainerCreateCallback mCallback;
    private IContainerCountChangeListener mCountListener;
    /**
     * True only inside closeAll, so that doRemove does not change the stack while closeAll is
     * iterating it and does not report a count for each container.
     */
    private boolean pendingCloseAll;
    // 是否有遮罩（右拉效果）
    private boolean dragShadow = false;

    public HalfScreenFragmentContainerGroup(@NonNull Context context) {
        super(context);
        init();
    }

    public HalfScreenFragmentContainerGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HalfScreenFragmentContainerGroup(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The group starts hidden until a container is showing, and it registers itself only
        // weakly in the center, keyed by its hashCode.
        setVisibility(GONE);
        HalfScreenFragmentContainerGroupCenter.register(this, false);
    }

    public void push(@NonNull HalfScreenFragmentContainer container) {
        // The shadow is applied only above level 0, so with a base level of 0 the first container
        // pushed gets none.
        if (dragShadow && container.getFloatingLayerLevel() > 0) {
            container.setRightDragShadow(true);
        }
        stack.push(container);
        // The newest container becomes the last child view, so it draws above the earlier ones.
        addView(container);
        container.setParentGroup(this);
        updateVisible();
        if (mCountListener != null) {
            mCountListener.onChildrenCountUpdate(stack.size(), true);
        }
    }

    public HalfScreenFragmentContainer pop() {
        return pop(true);
    }

    /**
     * The container leaves the stack at once, before its hide finishes; on an empty stack this
     * returns null.
     */
    public HalfScreenFragmentContainer pop(boolean animation) {
        if (stack.isEmpty()) {
            return null;
        }
        HalfScreenFragmentContainer container = stack.pop();
        container.hide(true, animation);
        return container;
    }

    public void remove(HalfScreenFragmentContainer container, boolean animation) {
        // Only hides the container here; it leaves the stack through doRemove.
        container.hide(true, animation);
    }

    public void closeAll() {
        // The flag must be set before hiding, so doRemove skips stack edits during the loop; the
        // listener is then told once, with count 0 and added false.
        pendingCloseAll = true;
        for (HalfScreenFragmentContainer container : stack) {
            container.hide(true, false);
        }
        stack.clear();
        pendingCloseAll = false;
        if (mCountListener != null) {
            mCountListener.onChildrenCountUpdate(stack.size(), false);
        }
    }

    protected void doRemove(HalfScreenFragmentContainer container) {
        if (container == null) {
            return;
        }
        container.setParentGroup(null);
        // During closeAll the for-each loop is still walking the stack, and removing from a
        // Vector-backed Stack there would throw ConcurrentModificationException.
        if (!pendingCloseAll) {
            stack.remove(container);
        }
        removeView(container);
        // Hides the whole group once no remaining container is in a showing state.
        updateVisible();
        if (!pendingCloseAll && mCountListener != null) {
            mCountListener.onChildrenCountUpdate(stack.size(), false);
        }
    }

    public HalfScreenFragmentContainer getChildContainerAt(int index) {
        // An index out of range returns null instead of throwing; index 0 is the bottom container.
        if (index >= 0 && index < stack.size()) {
            return stack.get(index);
        }
        return null;
    }

    public boolean hasFragment(Fragment fragment) {
        for (HalfScreenFragmentContainer container : stack) {
            // Fragments are compared by identity, not equals.
            if (container.getFragment() == fragment) {
                return true;
            }
        }
        return false;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setFloatingLayerLevel(int floatingLayerLevel) {
        mFloatingLayerLevel = floatingLayerLevel;
    }

    public void setCallback(IContainerCreateCallback callback) {
        mCallback = callback;
    }

    public void setCountChangeListener(IContainerCountChangeListener listener) {
        mCountListener = listener;
    }

    public void updateVisible() {
        for (HalfScreenFragmentContainer container : stack) {
            // The group is visible if any container is in STATE_SHOW or STATE_SHOWING; an empty
            // stack leaves it GONE.
            if (container.getState() == HalfScreenFragmentContainer.STATE_SHOW || container.getState() == HalfScreenFragmentContainer.STATE_SHOWING) {
                setVisibility(VISIBLE);
                return;
            }
        }
        setVisibility(GONE);
    }

    public HalfScreenFragmentContainer createAndAddContainerWithFragment(Fragment fragment, boolean animation) {
        if (fragment == null) {
            return null;
        } else {
            HalfScreenFragmentContainer container = new HalfScreenFragmentContainer(getContext());
            // For example, a base level of 1 with two containers already stacked gives this
            // container level 3.
            container.setFloatingLayerLevel(mFloatingLayerLevel + stack.size());
            container.setFragment(fragment);
            push(container);
            if (mCallback != null) {
                // Passes the new container's stack index, which is size minus one, for example 0
                // for the first container.
                mCallback.onChildContainerCreate(stack.size() - 1, container);
            }
            if (animation) {
                container.show();
                // GrowingIO tracking hooks for show()
                boolean handled = false;
                if (VdsAgent.isRightClass("com/bytedance/components/comment/widget/HalfScreenFragmentContainer", "show",
                        "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) container);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/bytedance/components/comment/widget/HalfScreenFragmentContainer",
                        "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) container);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/bytedance/components/comment/widget/HalfScreenFragmentContainer",
                        "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) container);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/bytedance/components/comment/widget/HalfScreenFragmentContainer",
                        "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) container);
                }
            } else {
                container.show(false, false);
            }
            // Re-evaluated now that the container has been shown, since push checked visibility
            // before show ran.
            updateVisible();
            return container;
        }
    }

    @Keep
    public interface IContainerCreateCallback {
        /**
         * Called once for each container that createAndAddContainerWithFragment creates, after it
         * has been pushed.
         */
        void onChildContainerCreate(int index, HalfScreenFragmentContainer container);
    }


    @Keep
    public interface IContainerCountChangeListener {
        /**
         * count is the stack size after the change; added is true from push and false from
         * removals and closeAll.
         */
        void onChildrenCountUpdate(int count, boolean added);
    }


    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public void setDragShadow(boolean dragShadow) {
        this.dragShadow = dragShadow;
    }

    @Override
    public void onDragging() {

    }

    @Override
    public void onDragStart() {
        Iterator<HalfScreenFragmentContainer> iterator = stack.iterator();
        while (iterator.hasNext()) {
            HalfScreenFragmentContainer next = iterator.next();
            // hasNext is false only after the last (top) element, so only the top container stays
            // visible; with three containers, the first two become GONE.
            if (iterator.hasNext()) {
                next.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDragReset() {
        Iterator<HalfScreenFragmentContainer> iterator = stack.iterator();
        while (iterator.hasNext()) {
            HalfScreenFragmentContainer next = iterator.next();
            // Mirrors onDragStart and leaves the top container untouched.
            if (iterator.hasNext()) {
                next.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A drag dismiss closes every container without animation; the direction is not used.
     */
    @Override
    public void onDragDismiss(int direction) {
        closeAll();
    }
}
