/*
 * Reaches private RecyclerView and MessageQueue internals by reflection. Each method looks up its
 * Field or Method on first use, makes it accessible, stores it in a static field and reuses it
 * later. Checked reflection exceptions are printed rather than thrown, after which
 * getHeaderMessageWhen and findPositionOffset return fallback values.
 */
package com.bytedance.platform.async.prefetch;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * Resolved from the runtime class of the first RecyclerView's adapter helper and reused for
     * every later RecyclerView.
     */
    private static Method sFindPositionOffsetMethod;
    private static Field sAdapterHelperField;

    private static Field sLayoutParamsHolderField;
    private static Field sItemViewTypeField;
    private static Method sResetInternalMethod;
    private static Field sMessageField;

    /**
     * Writes ViewHolder.mItemViewType directly, so the holder's getItemViewType reports the given
     * type.
     */
    public static void setItemViewType(RecyclerView.ViewHolder viewHolder, int type) {
        if (sItemViewTypeField == null) {
            try {
                sItemViewTypeField = RecyclerView.ViewHolder.class.getDeclaredField("mItemViewType");
                sItemViewTypeField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        try {
            sItemViewTypeField.set(viewHolder, type);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the holder in the layout params' mViewHolder field, linking the view to that holder.
     */
    public static void setLayoutParamsHolder(RecyclerView.LayoutParams layoutParams, RecyclerView.ViewHolder viewHolder) {
        if (sLayoutParamsHolderField == null) {
            try {
                sLayoutParamsHolderField = RecyclerView.LayoutParams.class.getDeclaredField("mViewHolder");
                sLayoutParamsHolderField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        try {
            sLayoutParamsHolderField.set(layoutParams, viewHolder);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes the holder's private resetInternal method.
     */
    public static void resetInternal(RecyclerView.ViewHolder viewHolder) {
        if (sResetInternalMethod == null) {
            try {
                sResetInternalMethod = RecyclerView.ViewHolder.class.getDeclaredMethod("resetInternal");
                sResetInternalMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        try {
            sResetInternalMethod.invoke(viewHolder);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the head of the calling thread's MessageQueue through its mMessages field and returns
     * that message's when time; an empty queue gives Long.MIN_VALUE and an access failure gives 0.
     * The calling thread needs a Looper for Looper.myQueue().
     */
    public static long getHeaderMessageWhen() {
        if (sMessageField == null) {
            try {
                sMessageField = MessageQueue.class.getDeclaredField("mMessages");
                sMessageField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        try {
            Message msg = (Message) sMessageField.get(Looper.myQueue());
            if (msg == null) {
                return Long.MIN_VALUE;
            }
            return msg.getWhen();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int findPositionOffset(RecyclerView recyclerView,
                                         int position) {
        if (sAdapterHelperField == null) {
            try {
                sAdapterHelperField = RecyclerView.class.getDeclaredField("mAdapterHelper");
                sAdapterHelperField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        if (sFindPositionOffsetMethod == null) {
            try {
                // Looked up on the helper's runtime class, so the first RecyclerView passed
                // decides the method for all later calls.
                Object helper = sAdapterHelperField.get(recyclerView);
                sFindPositionOffsetMethod = helper.getClass().getDeclaredMethod("findPositionOffset", int.class);
                sFindPositionOffsetMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        try {
            // the method is invoked on the RecyclerView's AdapterHelper instance
            Object result = sFindPositionOffsetMethod.invoke(sAdapterHelperField.get(recyclerView), position);
            return (int) result;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // On a failed call the position comes back unchanged, as if no offset applied.
        return position;
    }
}
