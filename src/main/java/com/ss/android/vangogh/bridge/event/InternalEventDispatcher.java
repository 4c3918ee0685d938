/*
 * Dispatches an event through an ordered list of executors, and expands composite events whose
 * arguments are nested event descriptions. executeEvent first parses each argument with
 * ViewEventInfo.extractEventAttrs. For "every", "some" or "chain", the parsed children run one
 * after another through recursive calls linked by IEventFinishListener callbacks. Any other event
 * first notifies the view's JS callback. It then either posts an onclick message on the view's bus
 * or walks the executors in order, reporting success or failure once the list is exhausted.
 */
package com.ss.android.vangogh.bridge.event;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.animation.IAnimatorListener;
import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.views.base.IJSView;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;

public class InternalEventDispatcher<BizInfo> implements IEventExecutor<BizInfo> {

    /**
     * The built-in InternalEventExecutor sits at index 0 after construction and is put back when
     * the list is reset. Added executors are inserted relative to it.
     */
    private List<IEventExecutor<BizInfo>> mEventExecutorList = new ArrayList<>();
    private IEventExecutor<BizInfo> mInternalEventExecutor = new InternalEventExecutor<>();
    private LinkedBlockingQueue<ViewEventInfo> mEventQueue = new LinkedBlockingQueue<>();

    public InternalEventDispatcher() {
        mEventExecutorList.add(mInternalEventExecutor);
    }

    @Override
    public boolean executeEvent(BizInfo bizInfo, View view, ViewEventInfo viewEventInfo, String eventName) {
        // Runs with no finish listener. It returns false only when viewEventInfo is null or an
        // onclick has neither target id nor subscriber, and true otherwise.
        return executeEvent(bizInfo, view, viewEventInfo, eventName, null);
    }

    private boolean executeEvent(BizInfo bizInfo, View view, ViewEventInfo viewEventInfo, String eventName,
                                 IEventFinishListener finishListener) {
        if (viewEventInfo != null) {
            // Children are parsed for every event, not only composite ones; for other names the
            // queue is simply discarded. Object arguments without an "event" key yield null and
            // are skipped.
            Queue<ViewEventInfo> eventInfoQueue = new LinkedBlockingQueue<>();
            JSONArray eventParams = viewEventInfo.getParams();
            // Requires a non-null argument array, since its length is read without a check.
            for (int i = 0; i < eventParams.length(); i++) {
                String eventAttrText = eventParams.opt(i).toString();
                ViewEventInfo childEventInfo = ViewEventInfo.extractEventAttrs(eventAttrText);
                if (childEventInfo != null) {
                    eventInfoQueue.offer(childEventInfo);
                }
            }
            String multiEventName = viewEventInfo.getEventName();
            // The event name must not be null, because switching on a null String throws
            // NullPointerException.
            switch (multiEventName) {
                case "every":
                    every(bizInfo, view, eventInfoQueue, finishListener);
                    return true;
                case "some":
                    some(bizInfo, view, eventInfoQueue, finishListener);
                    return true;
                case "chain":
                    chain(bizInfo, view, eventInfoQueue, finishListener);
                    return true;
            }
        }
        // Reached for non-composite names and for a null viewEventInfo, which executeSingleTask
        // turns into false.
        return executeSingleTask(bizInfo, view, viewEventInfo, eventName, finishListener);
    }

    private boolean executeSingleTask(BizInfo bizInfo, View view, ViewEventInfo viewEventInfo, String eventName, IEventFinishListener finishListener) {
        if (viewEventInfo == null) {
            return false;
        }
        // 执行通知到 JS 方法
        invokeJsCallback(view, viewEventInfo, eventName);
        if (viewEventInfo != null && ViewEventInfo.EVENT_ONCLICK.equals(viewEventInfo.getEventName())) {
            String targetId = viewEventInfo.getTargetId();
            String subscriberName = viewEventInfo.getSubscriberName();
            if (TextUtils.isEmpty(targetId) && TextUtils.isEmpty(subscriberName)) {
                if (finishListener != null) {
                    finishListener.fail();
                }
                return false;
            }
            // The message code is the hash of targetId, or of subscriberName when targetId is
            // empty. For example, targetId "btn" gives what = "btn".hashCode(), so bus receivers
            // must match on that same hash.
            int what = TextUtils.isEmpty(targetId) ? subscriberName.hashCode() : targetId.hashCode();
            ViewContextData viewNodeData = VanGoghViewUtils.getContextDataByView(view);
            // Without context data no message is sent, but success is still reported.
            if (viewNodeData != null) {
                Message message = new Message();
                message.what = what;
                message.obj = viewEventInfo;
                viewNodeData.bus().sendMessage(message);
            }
            if (finishListener != null) {
                finishListener.success();
            }
            return true;
        } else {
            // Non-click events start the executor walk at index 0 with no failure recorded. true
            // is returned whatever the executors decide, since their outcome only reaches
            // finishListener.
            executorsExec(0, bizInfo, view, viewEventInfo, eventName, finishListener, false);
        }
        return true;
    }

    private void executorsExec(final int count, final BizInfo bizInfo, final View view, final ViewEventInfo
            viewEventInfo, final String eventName, final IEventFinishListener finishListener, final boolean hasFail) {
        Log.i("InternalEventDispatcher", "事件eventName == " + eventName);
        // The walk recurses from index count to count + 1. Once it runs past the end, the listener
        // hears fail if any external executor returned false, and success otherwise.
        if (count < 0 || count >= mEventExecutorList.size()) {
            if (finishListener != null) {
                if (hasFail) {
                    finishListener.fail();
                } else {
                    finishListener.success();
                }
            }
            return;
        }

        final IEventExecutor<BizInfo> executor = mEventExecutorList.get(count);
        // The built-in executor's return value is never used, so it cannot mark the walk as
        // failed. For start_animation the walk resumes only from the animation's onEnd or
        // onCancel, so later executors and the listener wait for the animation.
        if (executor instanceof InternalEventExecutor) {
            if (TextUtils.equals(viewEventInfo.getEventName(), ViewEventInfo.METHOD_NAME_START_ANIMATION)) {
                ((InternalEventExecutor) executor).executeEvent(bizInfo, view, viewEventInfo, eventName, new IAnimatorListener() {
                    @Override
                    public void onStart(int count) {

                    }

                    @Override
                    public void onEnd() {
                        executorsExec(count + 1, bizInfo, view, viewEventInfo, eventName, finishListener, hasFail);
                    }

                    @Override
                    public void onCancel() {
                        executorsExec(count + 1, bizInfo, view, viewEventInfo, eventName, finishListener, hasFail);
                    }
                });
            } else {
                executorsExec(count + 1, bizInfo, view, viewEventInfo, eventName, finishListener, hasFail);

            }
        } else if (executor.executeEvent(bizInfo, view, viewEventInfo, eventName)) {
            executorsExec(count + 1, bizInfo, view, viewEventInfo, eventName, finishListener, hasFail);
        } else {
            executorsExec(count + 1, bizInfo, view, viewEventInfo, eventName, finishListener, true);
        }
    }

    private void invokeJsCallback(View view, ViewEventInfo viewEventInfo, String eventName) {
        // Only views implementing IJSView that have a ViewJsImpl are notified. The payload is the
        // event's first argument object.
        if (view instanceof IJSView) {
            ViewJsImpl viewJsImpl = ((IJSView) view).getViewJsImpl();
            if (viewJsImpl != null) {
                viewJsImpl.invokeCallback(eventName.toLowerCase(),
                        viewEventInfo == null ? null : viewEventInfo.getParamsObject());
            }
        }
    }

    public void addEventExecutor(int position, IEventExecutor<BizInfo> executor) {
        if (executor == null) {
            return;
        }
        // Position is clamped to the range 0 to size. So -3 inserts at the front, ahead of the
        // built-in executor, and 99 on a two-entry list appends at index 2.
        position = position < 0 ? 0 : position;
        position = position > mEventExecutorList.size() ? mEventExecutorList.size() : position;
        mEventExecutorList.add(position, executor);
    }

    public void removeAllEventExecutor() {
        // Resets to just the built-in executor, so the list is never left empty.
        mEventExecutorList.clear();
        mEventExecutorList.add(mInternalEventExecutor);
    }

    /**
     * 串行，依次执行全部事件，不因节点失败而中断
     */
    private void every(BizInfo bizInfo, View view, final Queue<ViewEventInfo> eventInfoQueue,
                       final IEventFinishListener outerFinishListener) {
        // An empty queue returns without calling the listener. Otherwise the outer listener gets
        // the last child's result: children [ok, fail] report fail, and [fail, ok] report success.
        ViewEventInfo eventInfo = eventInfoQueue.poll();
        if (eventInfo == null) {
            return;
        }
        executeEvent(bizInfo, view, eventInfo, eventInfo.getEventName(), new IEventFinishListener() {
            @Override
            public void success() {
                if (!eventInfoQueue.isEmpty()) {
                    every(bizInfo, view, eventInfoQueue, outerFinishListener);
                } else if (outerFinishListener != null) {
                    outerFinishListener.success();
                }
            }

            @Override
            public void fail() {
                if (!eventInfoQueue.isEmpty()) {
                    every(bizInfo, view, eventInfoQueue, outerFinishListener);
                } else if (outerFinishListener != null) {
                    outerFinishListener.fail();
                }
            }
        });
    }

    /**
     * 串行，碰到第一个成功的即返回
     */
    private void some(BizInfo bizInfo, View view, final Queue<ViewEventInfo> eventInfoQueue,
                      final IEventFinishListener finishListener) {
        // Stops at the first child that reports success. Fail reaches the outer listener only
        // after every child has failed; for example, [fail, ok, x] runs two children, reports
        // success, and never runs x.
        ViewEventInfo eventInfo = eventInfoQueue.poll();
        if (eventInfo == null) {
            return;
        }
        executeEvent(bizInfo, view, eventInfo, eventInfo.getEventName(), new IEventFinishListener() {
            @Override
            public void success() {
                if (finishListener != null) {
                    finishListener.success();
                }
            }

            @Override
            public void fail() {
                if (!eventInfoQueue.isEmpty()) {
                    some(bizInfo, view, eventInfoQueue, finishListener);
                } else if (finishListener != null) {
                    finishListener.fail();
                }
            }
        });
    }

    /**
     * 链式调用，直至碰到节点失败
     */
    private void chain(BizInfo bizInfo, View view, final Queue<ViewEventInfo> eventInfoQueue,
                       final IEventFinishListener outerFinishListener) {
        // The first failure ends the run and is passed straight out, leaving the rest of the
        // children unexecuted. Success requires every child to succeed.
        ViewEventInfo eventInfo = eventInfoQueue.poll();
        if (eventInfo == null) {
            return;
        }
        executeEvent(bizInfo, view, eventInfo, eventInfo.getEventName(), new IEventFinishListener() {
            @Override
            public void success() {
                if (!eventInfoQueue.isEmpty()) {
                    chain(bizInfo, view, eventInfoQueue, outerFinishListener);
                } else if (outerFinishListener != null) {
                    outerFinishListener.success();
                }
            }

            @Override
            public void fail() {
                if (outerFinishListener != null) {
                    outerFinishListener.fail();
                }
            }
        });
    }

    /**
     * Completion callback through which a child reports to its composite parent, letting every,
     * some and chain decide whether to continue.
     */
    interface IEventFinishListener {
        void success();

        void fail();
    }
}
