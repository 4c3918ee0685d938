/*
 * Collects list impressions from per-list recorders and registered pack callbacks, saves them
 * through the ImpressionDao service, and merges them into a session's batch upload. Recorders
 * obtained from getImpressionRecorder report back through onImpression, which queues a delayed
 * save on the main-thread handler. trySaveImpression then packs the recorders without clearing
 * them and stores that snapshot asynchronously. onLogSessionBatchImpression runs on the calling
 * thread: it posts a pack message, waits on mPackLock until handleMsg has packed and cleared the
 * recorders into mTmpList, then reads back the stored data for the session and appends it to the
 * "item_impression" array. The singleton's recorder map, save timer and session id are shared by
 * all of these paths.
 */
package com.ss.android.action.impression;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.action.impression.dao.ImpressionDao;
import com.ss.android.common.build.IBuildSupport;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.EventsSender;
import com.ss.android.common.util.TtProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionHelper implements WeakHandler.IHandler, ImpressionRecorder.ImpressionHook {

    static final String TAG = "ImpressionHelper";

    private static final String IMPRESSION_START_PACK = "ImpressionStartPack";
    private static final String IMPRESSION_PACK_RESULT = "ImpressionPackResult";
    private static final String IMPRESSION_UPLOAD = "ImpressionUpload";
    public static final String PREFIX_SUBJECT = "subject_";

    private static ImpressionHelper sInstance;
    /**
     * Same 25 000 ms interval that onImpression and trySaveImpression write as a literal.
     */
    private static final long SAVE_INTERVAL = 25000L;

    /**
     * Registered recorders keyed as list type, underscore, key name; for example, list type 1 and
     * key "abc" give "1_abc". packImpression walks this map.
     */
    private HashMap<String, ImpressionRecorder> mImpressionMap = new HashMap();
    /**
     * trySaveImpression saves only while this is above zero, and packAndClearImpression and
     * saveImpressionData stamp it on the data they store.
     */
    private AtomicLong mSessionId = new AtomicLong();
    /**
     * Time of the last save or pack. It starts at 0, so the first trySaveImpression call passes
     * the 25 s check.
     */
    private long mSaveImpressionTime;
    /**
     * True once onImpression has queued a save, so later impressions do not queue another; cleared
     * when a save or pack runs.
     */
    private boolean mHasSaveMsg = false;
    /**
     * Holds 0 when idle and 1 while a pack request is outstanding. Its monitor also guards
     * mTmpList and carries the wait/notify between the batch thread and handleMsg.
     */
    private final AtomicInteger mPackLock = new AtomicInteger();

    /**
     * WeakHandler on the main looper that delivers to handleMsg, so packing and timed saves run on
     * the main thread.
     */
    private final Handler mHandler;
    /**
     * Data packed by handleMsg and not yet taken by onLogSessionBatchImpression; it is only
     * swapped while holding the mPackLock monitor.
     */
    private volatile List<ImpressionSaveData> mTmpList;

    /**
     * Callbacks whose data packImpression collects before the recorders' data.
     */
    private WeakContainer<OnPackImpressionsCallback> mOnPackImpressionsCallbacks = new WeakContainer();

    private static final int MSG_PACK = 100;
    private static final int MSG_SAVE = 101;

    /**
     * Default proxy: copies each non-null value under a non-empty key and splits local channel
     * keys; onStart and onEnd do nothing.
     */
    private ImpressionObjectProxy mImpressionObjectProxy = new ImpressionObjectProxy() {
        @Override
        public void onStart(JSONObject obj, ImpressionSaveData data) {
        }

        @Override
        public void onPut(JSONObject obj, String key, Object value) {
            if (obj != null && !StringUtils.isEmpty(key) && value != null) {
                try {
                    // "news_local_<city>" is reported as "news_local" with the city in its own field
                    if ("key_name".equals(key) && value instanceof String && ((String) value).startsWith(
                            "news_local_")) {
                        String localKey = (String) value;
                        // For "news_local_x", the text after the 11-character prefix, "x", becomes
                        // city; a bare "news_local_" gets no city field but is still renamed.
                        if (localKey.length() > 11) {
                            obj.put("city", localKey.substring(11));
                        }

                        obj.put(key, "news_local");
                    } else {
                        obj.put(key, value);
                    }
                } catch (Exception e) {
                    // A failed put leaves that field out and the object is still added to the
                    // batch.
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onEnd(JSONObject obj, ImpressionSaveData data) {
        }
    };

    public static synchronized ImpressionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ImpressionHelper();
        }

        return sInstance;
    }

    private ImpressionHelper() {
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public void registerOnPackImpressionsCallback(OnPackImpressionsCallback cb) {
        this.mOnPackImpressionsCallbacks.add(cb);
    }

    public void unregisterOnPackImpressionsCallback(OnPackImpressionsCallback cb) {
        this.mOnPackImpressionsCallbacks.remove(cb);
    }

    public void setImpressionObjectProxy(ImpressionObjectProxy proxy) {
        this.mImpressionObjectProxy = proxy;
    }

    public void setSessionId(long sessionId) {
        this.mSessionId.set(sessionId);
    }

    public long getSessionId() {
        return this.mSessionId.get();
    }

    /**
     * Creates a recorder with no hook that is not put in mImpressionMap, so packImpression does
     * not reach it.
     */
    public IImpressionRecorder newImpressionRecorder(int list_type, String key_name) {
        return this.newImpressionRecorder(list_type, key_name, null);
    }

    public IImpressionRecorder newImpressionRecorder(int list_type, String key_name, String ext_json) {
        return new ImpressionRecorder(list_type, key_name, ext_json, null);
    }

    /**
     * Returns the shared recorder for this list type and key, creating it with this helper as hook
     * and registering it on first use; an empty key gives null.
     */
    public IImpressionRecorder getImpressionRecorder(int list_type, String key_name) {
        if (StringUtils.isEmpty(key_name)) {
            return null;
        } else {
            if (this.mImpressionMap == null) {
                this.mImpressionMap = new HashMap();
            }

            String key = list_type + "_" + key_name;
            ImpressionRecorder recorder = (ImpressionRecorder) this.mImpressionMap.get(key);
            if (recorder == null) {
                recorder = new ImpressionRecorder(list_type, key_name, this);
                this.mImpressionMap.put(key, recorder);
            }

            return recorder;
        }
    }

    /**
     * Records an item shown inside a subject under list type 1; both subject and group ids must be
     * positive. For subjectId 7, groupId 20, itemId 0 the map key is "1_subject_7" and the
     * impression id is "20"; with itemId 30 it would be "30".
     */
    public void onSubjectImpression(long subjectId, long groupId, long itemId, int aggrType) {
        if (subjectId > 0L && groupId > 0L) {
            IImpressionRecorder recorder = getImpressionRecorder(1, PREFIX_SUBJECT + subjectId);
            if (recorder != null) {
                recorder.resumeImpression(1, String.valueOf(itemId > 0L ? itemId : groupId), String.valueOf
                        (groupId), "item_id", itemId, "aggr_type", aggrType);
            }

        }
    }

    /**
     * Same as the two-argument form, but ext_json applies only when the recorder is first created;
     * a later call with other ext_json gets the existing recorder unchanged.
     */
    public IImpressionRecorder getImpressionRecorder(int list_type, String key_name, String ext_json) {
        if (StringUtils.isEmpty(key_name)) {
            return null;
        } else {
            if (this.mImpressionMap == null) {
                this.mImpressionMap = new HashMap();
            }

            String key = list_type + "_" + key_name;
            ImpressionRecorder recorder = (ImpressionRecorder) this.mImpressionMap.get(key);
            if (recorder == null) {
                recorder = new ImpressionRecorder(list_type, key_name, ext_json, this);
                this.mImpressionMap.put(key, recorder);
            }

            return recorder;
        }
    }

    /**
     * Merges all impressions for sessionId into item_impression under "item_impression". It does
     * nothing if the object is null or no ImpressionDao service exists. It blocks up to 8 s for
     * the main-thread pack, stores what was packed, then converts each valid stored entry for the
     * session to JSON and appends it.
     */
    public void onLogSessionBatchImpression(long sessionId, String impressionId, JSONObject item_impression) {
        if (item_impression != null) {
            ImpressionDao dao = ServiceManager.getService(ImpressionDao.class);
            if (dao != null) {
                JSONArray dataArray = new JSONArray();
                int dataCount = 0;
                List<ImpressionSaveData> oldTmpList;
                long startTime = System.currentTimeMillis();
                AppLogNewUtils.onEventV3("ImpressionStartPack", new JSONObject());
                synchronized (this.mPackLock) {
                    // packing runs on the main thread; wait here until it has finished or timed out
                    if (this.mPackLock.compareAndSet(0, 1)) {
                        // Posting while holding the monitor means handleMsg cannot notify until
                        // wait releases it, so the notify cannot arrive before this thread waits.
                        // If a pack is already outstanding, no second message is sent and this
                        // thread waits for the same one.
                        Message message = mHandler.obtainMessage(MSG_PACK);
                        message.obj = sessionId;
                        mHandler.sendMessage(message);
                    }

                    long waitStart = System.currentTimeMillis();
                    try {
                        // Returns on notify or after 8000 ms; an interrupt is swallowed and
                        // treated like a return.
                        mPackLock.wait(8000L);
                    } catch (Exception e) {
                    }

                    long waitCost = System.currentTimeMillis() - waitStart;
                    // A wait that reaches 8000 ms is reported as a timeout with its duration under
                    // "cos". mTmpList may then still be null, and the late pack result stays there
                    // for the next call.
                    if (waitCost >= 8000L) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("cos", waitCost);
                            AppLogNewUtils.onEventV3("impression_pack_timeout", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Taking and clearing the list together means the same packed data is handed
                    // out once and handleMsg starts from an empty slot.
                    oldTmpList = this.mTmpList;
                    this.mTmpList = null;
                }

                AppLogNewUtils.onEventV3("ImpressionPackResult", new JSONObject());
                long endTime = System.currentTimeMillis();
                if (Logger.debug()) {
                    Logger.d("ImpressionHelper", "wait for pack impression take " + (endTime - startTime) + " ms");
                }

                if (oldTmpList != null && !oldTmpList.isEmpty()) {
                    // The freshly packed entries are written first, then getAndClearImpressionList
                    // is given that same list for this session; the loop below reads whatever the
                    // list holds afterward.
                    dao.updateImpressionData(oldTmpList, false, true);
                }

                // getAndClearImpressionList always receives a non-null list, even when nothing was
                // packed.
                if (oldTmpList == null) {
                    oldTmpList = new ArrayList();
                }

                dao.getAndClearImpressionList(sessionId, oldTmpList);

                if (!oldTmpList.isEmpty()) {
                    try {
                        Iterator iterator = oldTmpList.iterator();

                        while (iterator.hasNext()) {
                            ImpressionSaveData data = (ImpressionSaveData) iterator.next();
                            // Entries failing isValid are neither added nor counted.
                            if (data.isValid()) {
                                JSONObject obj = new JSONObject();
                                // With a proxy, every field goes through onPut between onStart and
                                // onEnd, so the proxy can rename or drop it; with a null proxy the
                                // fields are put directly.
                                if (this.mImpressionObjectProxy != null) {
                                    this.mImpressionObjectProxy.onStart(obj, data);
                                    this.mImpressionObjectProxy.onPut(obj, "key_name", data.getKeyName());
                                    this.mImpressionObjectProxy.onPut(obj, "list_type", data.getListType());
                                    this.mImpressionObjectProxy.onPut(obj, "impression", data.getImpressionArray());
                                    if (!StringUtils.isEmpty(data.getExtraJson())) {
                                        // A malformed extra string throws here, and the catch
                                        // below then stops the whole loop, but entries already in
                                        // dataArray are still merged.
                                        this.mImpressionObjectProxy.onPut(obj, "extra", new JSONObject(data
                                                .getExtraJson()));
                                    }

                                    if (!StringUtils.isEmpty(impressionId)) {
                                        this.mImpressionObjectProxy.onPut(obj, "session_id", impressionId);
                                    }

                                    this.mImpressionObjectProxy.onEnd(obj, data);
                                } else {
                                    obj.put("key_name", data.getKeyName());
                                    obj.put("list_type", data.getListType());
                                    obj.put("impression", data.getImpressionArray());
                                    if (!StringUtils.isEmpty(impressionId)) {
                                        obj.put("session_id", impressionId);
                                    }

                                    if (!StringUtils.isEmpty(data.getExtraJson())) {
                                        obj.put("extra", new JSONObject(data.getExtraJson()));
                                    }
                                }

                                dataArray.put(obj);
                                // num counts impressions, not entries: entries holding 3 and 2
                                // impressions give 5.
                                dataCount += data.getImpressionArray() == null ? 0 : data.getImpressionArray().length();
                            }
                        }

                        if (Logger.debug()) {
                            Logger.d("ImpressionHelper", "batchImpression: " + dataArray.toString());
                        }

                        // Debug copy of the batch for EventsSender when it is enabled.
                        this.sendTestImpression("batch", dataArray);
                    } catch (Exception e) {
                        Logger.w("ImpressionHelper", "batch impression exception: " + e);
                    }
                }

                if (dataArray.length() > 0) {
                    try {
                        // Appends to any existing "item_impression" array. For 3 new entries and 5
                        // existing ones, the 3 go after the 5 in the existing array, which is
                        // stored back.
                        item_impression.put("item_impression", this.mergeJSONArray(dataArray, item_impression
                                .optJSONArray("item_impression")));
                        JSONObject uploadObj = new JSONObject();
                        uploadObj.put("num", dataCount);
                        AppLogNewUtils.onEventV3("ImpressionUpload", uploadObj);
                    } catch (JSONException ignored) {
                    }
                }

            }
        }
    }

    /**
     * True in debug log builds or when the channel is "local_test". The channel comes from
     * IBuildSupport, otherwise from the "meta_umeng_channel" property with "local" as the default.
     */
    private boolean isDebug() {
        IBuildSupport service = ServiceManager.getService(IBuildSupport.class);
        String channel = service != null ? service.getChannel() : TtProperties.inst(ServiceManager.getService(AppCommonContext.class)
                .getContext()).getString("meta_umeng_channel", "local");
        return Logger.debug() || "local_test".equals(channel);
    }

    /**
     * Sends only when EventsSender is enabled; any error is swallowed, so a reporting failure does
     * not reach the caller.
     */
    private void sendTestImpression(String event, JSONArray impressionArray) {
        try {
            if (EventsSender.inst().isSenderEnable()) {
                JSONObject obj = new JSONObject();
                obj.put("event", event);
                obj.put("impression", impressionArray);
                EventsSender.inst().putEvent(obj);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Single-entry form; extra is sent as the raw string.
     */
    private void sendTestImpression(String event, ImpressionSaveData data) {
        try {
            if (EventsSender.inst().isSenderEnable()) {
                JSONObject obj = new JSONObject();
                obj.put("event", event);
                obj.put("list_type", data.getListType());
                obj.put("key_name", data.getKeyName());
                obj.put("extra", data.getExtraJson());
                obj.put("impression", data.getImpressionArray());
                EventsSender.inst().putEvent(obj);
            }
        } catch (Exception ignored) {
        }

    }

    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_PACK:
                // A missing or non-positive session id skips packing but still resets mPackLock
                // and wakes the waiter, so onLogSessionBatchImpression returns without waiting the
                // full 8 s.
                long sessionId = msg.obj instanceof Long ? ((Long) msg.obj).longValue() : 0L;
                if (sessionId <= 0L) {
                    synchronized (this.mPackLock) {
                        this.mPackLock.set(0);
                        this.mPackLock.notify();
                    }
                    return;
                }

                List list = new ArrayList();
                // clear is true here, so recorders are emptied and subject recorders dropped.
                this.packImpression(sessionId, list, true);
                synchronized (this.mPackLock) {
                    if (this.mTmpList != null) {
                        // Data left from a timed-out wait stays in front of the new data, keeping
                        // older entries first.
                        list.addAll(0, this.mTmpList);
                    }
                    this.mTmpList = list;
                    this.mPackLock.set(0);
                    this.mPackLock.notify();
                }

                // The pack has already taken the recorders' data, so a pending save is dropped and
                // the 25 s save interval restarts from now.
                this.mHandler.removeMessages(MSG_SAVE);
                this.mSaveImpressionTime = System.currentTimeMillis();
                this.mHasSaveMsg = false;
                break;
            case MSG_SAVE:
                // Saves only if 25 s have passed since the last save or pack.
                this.trySaveImpression();
        }

    }

    /**
     * Fills outList with the pack callbacks' data first, then one ImpressionSaveData per recorder
     * that returns a non-empty array, stamped with sessionId and the recorder's key, list type and
     * extra JSON. clear is false for periodic saves and true for batch packs, where recorders are
     * emptied and subject recorders removed.
     */
    private void packImpression(long sessionId, List<ImpressionSaveData> outList, boolean clear) {
        for (OnPackImpressionsCallback callback : this.mOnPackImpressionsCallbacks) {
            if (callback == null) {
                continue;
            }

            List<ImpressionSaveData> list = callback.onPackImpressions(sessionId, clear);
            if (!CollectionUtils.isEmpty(list)) {
                outList.addAll(list);
            }

            if (this.isDebug() && !CollectionUtils.isEmpty(list)) {
                for (ImpressionSaveData impressionSaveData : list) {
                    Logger.i("ImpressionHelper", "pack new: " + impressionSaveData.getListType() + " " +
                            impressionSaveData.getKeyName() + " " + impressionSaveData.getExtraJson() + " impression " +
                            impressionSaveData.getImpressionArray());
                    this.sendTestImpression("pack_new", impressionSaveData);
                }
            }
        }

        if (this.mImpressionMap.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, ImpressionRecorder>> it = this.mImpressionMap.entrySet().iterator();
        while (it.hasNext()) {
            ImpressionRecorder recorder = it.next().getValue();
            if (recorder == null) {
                continue;
            }

            String keyName = recorder.key_name;
            // Recorders with an empty key name are skipped and never packed.
            if (StringUtils.isEmpty(keyName)) {
                continue;
            }

            JSONArray array = recorder.packImpression(clear);
            // subject recorders are dropped once their impressions have been packed and cleared
            if (clear && keyName.startsWith(PREFIX_SUBJECT)) {
                // Removal comes after the recorder was packed, so its data is still added below;
                // it happens even when that array is empty.
                it.remove();
            }

            if (array != null && array.length() > 0) {
                ImpressionSaveData data = new ImpressionSaveData();
                data.setKeyName(keyName);
                data.setListType(recorder.list_type);
                data.setSessionId(sessionId);
                data.setExtraJson(recorder.extraJson);
                data.setImpressionArray(array);
                outList.add(data);
                if (this.isDebug()) {
                    Logger.i("ImpressionHelper", "pack old: " + data.getListType() + " " + data.getKeyName()
                            + " " + data.getExtraJson() + " impression " + data.getImpressionArray());
                    this.sendTestImpression("pack_old", data);
                }
            }
        }
    }

    /**
     * Periodic save: packs without clearing, so recorders keep their data, and writes the snapshot
     * on the DAO's async path. Nothing is written when the list is empty or no DAO exists.
     */
    private void saveImpression(long sessionId) {
        final List list = new ArrayList();
        this.packImpression(sessionId, list, false);
        if (!list.isEmpty()) {
            final ImpressionDao dao = ServiceManager.getService(ImpressionDao.class);
            if (dao != null) {
                dao.async(new Function0() {
                    public Unit invoke() {
                        dao.updateImpressionData(list, true, true);
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Saves at most once per 25 s and only while the session id is positive. For a last save at 10
     * 000 ms, a call at 30 000 ms does nothing and one at 35 000 ms saves.
     */
    public void trySaveImpression() {
        long sessionId = this.mSessionId.get();
        if (sessionId > 0L) {
            long now = System.currentTimeMillis();
            if (now - this.mSaveImpressionTime >= 25000L) {
                this.mHandler.removeMessages(MSG_SAVE);
                this.mSaveImpressionTime = now;
                this.saveImpression(sessionId);
                this.mHasSaveMsg = false;
            }
        }
    }

    /**
     * Recorder hook, acting the same whatever impressed is: it queues one MSG_SAVE 25 s ahead
     * unless one is already queued.
     */
    public void onImpression(boolean impressed) {
        if (!this.mHasSaveMsg) {
            if (!this.mHandler.hasMessages(MSG_SAVE)) {
                this.mHandler.sendEmptyMessageDelayed(MSG_SAVE, 25000L);
            }

            this.mHasSaveMsg = true;
        }
    }

    /**
     * Packs and clears a single recorder at once and stores it asynchronously under the given
     * key_name rather than the recorder's own. Recorders of other IImpressionRecorder types are
     * ignored, and nothing happens without a DAO.
     */
    public void packAndClearImpression(IImpressionRecorder recorder, String key_name) {
        if (recorder != null && !StringUtils.isEmpty(key_name)) {
            ImpressionRecorder relRecorder = null;
            if (recorder instanceof ImpressionRecorder) {
                relRecorder = (ImpressionRecorder) recorder;
            }

            if (relRecorder == null) {
                return;
            }

            final ImpressionDao dao = ServiceManager.getService(ImpressionDao.class);
            if (dao == null) {
                return;
            }

            int list_type = relRecorder.list_type;
            String extra_json = relRecorder.extraJson;
            JSONArray array = relRecorder.packAndClearImpression();
            if (array != null && array.length() > 0) {
                final ImpressionSaveData data = new ImpressionSaveData();
                data.setKeyName(key_name);
                data.setListType(list_type);
                data.setImpressionArray(array);
                data.setSessionId(this.getSessionId());
                data.setExtraJson(extra_json);
                final List l = new ArrayList();
                l.add(data);
                dao.async(new Function0() {
                    public Unit invoke() {
                        dao.updateImpressionData(l, true, true);
                        return null;
                    }
                });
                if (Logger.debug()) {
                    Logger.d("ImpressionHelper", list_type + " " + key_name + " " + extra_json + " impression " +
                            array.toString());
                }

                if (this.isDebug()) {
                    Logger.i("ImpressionHelper", "save old: " + data.getListType() + " " + data.getKeyName() +
                            " " + data.getExtraJson() + " impression " + data.getImpressionArray());
                    this.sendTestImpression("save_old", data);
                }

            }
        }
    }

    /**
     * Stamps the current session id onto every given entry, changing the caller's objects, then
     * stores them asynchronously; the stamping happens even when no DAO exists.
     */
    public void saveImpressionData(final List<ImpressionSaveData> impressionSaveDatas) {
        if (!CollectionUtils.isEmpty(impressionSaveDatas)) {
            long sessionId = this.getSessionId();
            Iterator it = impressionSaveDatas.iterator();

            while (it.hasNext()) {
                ImpressionSaveData data = (ImpressionSaveData) it.next();
                data.setSessionId(sessionId);
            }

            final ImpressionDao dao = ServiceManager.getService(ImpressionDao.class);
            if (dao == null) {
                return;
            }

            dao.async(new Function0() {
                public Unit invoke() {
                    dao.updateImpressionData(impressionSaveDatas, true, true);
                    return null;
                }
            });
            if (this.isDebug()) {
                Iterator debugIt = impressionSaveDatas.iterator();

                while (debugIt.hasNext()) {
                    ImpressionSaveData data = (ImpressionSaveData) debugIt.next();
                    Logger.i("ImpressionHelper", "save impression:" + data.getListType() + " " + data.getKeyName
                            () + " " + data.getExtraJson() + " impression " + data.getImpressionArray());
                    this.sendTestImpression("save_new", data);
                }
            }

        }
    }

    /**
     * Returns one array holding both inputs by appending the shorter into the longer, which is
     * changed in place. If array1 is null or empty, array2 is returned as it is, possibly null.
     */
    private JSONArray mergeJSONArray(JSONArray array1, JSONArray array2) {
        if (array1 != null && array1.length() > 0) {
            if (array2 != null && array2.length() > 0) {
                // append the shorter array to the longer one
                if (array1.length() < array2.length()) {
                    JSONArray tmp = array2;
                    array2 = array1;
                    array1 = tmp;
                }

                try {
                    for (int i = 0; i < array2.length(); ++i) {
                        array1.put(array2.get(i));
                    }
                } catch (Exception e) {
                    // A failed get stops copying, and the partly merged array is returned.
                    e.printStackTrace();
                }

                return array1;
            } else {
                return array1;
            }
        } else {
            return array2;
        }
    }

    /**
     * Builds each uploaded entry: onStart, then one onPut per field, then onEnd, all on the same
     * JSONObject.
     */
    public interface ImpressionObjectProxy {
        void onStart(JSONObject obj, ImpressionSaveData data);

        void onPut(JSONObject obj, String key, Object value);

        void onEnd(JSONObject obj, ImpressionSaveData data);
    }

    /**
     * Supplies extra ImpressionSaveData at pack time; clear is true for batch packs and false for
     * periodic saves.
     */
    public interface OnPackImpressionsCallback {
        List<ImpressionSaveData> onPackImpressions(long sessionId, boolean clear);
    }
}
