/*
 * Singleton that applies hot-fix patches. initPatch replays patch records saved in preferences at
 * startup, and loadPatch asks RemotePatchFetcher for the server's list, which comes back through
 * notifyToPatch. Both routes end in patch, which unhooks classes of patches no longer listed,
 * carries earlier results over to matching entries, persists the list, and builds and starts a
 * Patcher. A list that arrives while a Patcher still runs is parked in a main-looper message and
 * retried every three seconds through handleMsg.
 */
package com.bytedance.frankie;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frankie.patch.PatchCallBack;
import com.bytedance.frankie.patch.PatchDownload;
import com.bytedance.frankie.patch.PatchFetch;
import com.bytedance.frankie.patch.Patcher;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.PatchSharePref;
import com.bytedance.frankie.utils.EssayFileUtils;
import com.bytedance.frankie.utils.FieldUtils;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchedClassInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

public class PatchManager implements RemotePatchFetcher.IRemotePatchListener, WeakHandler.IHandler {

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  private static volatile PatchManager mPatchManager;

  /**
   * A message code, not a delay: handleMsg only reacts to this what value carrying a
   * PatchFetchInfoWrapper.
   */
  private static final int MESSAGE_DELAY_EXECUTE = 1000;
  private static final int IO_TIMEOUT = 60 * 1000;
  private static final int CONNECT_TIMEOUT = 60 * 1000;

  private Context mContext;

  /**
   * Volatile because isHotFixReady reads it without taking the lock that patch holds.
   */
  private volatile Patcher mLastPatcher = null;
  /**
   * Entries last accepted by patch; new lists are compared against it for invalidation and result
   * carry-over, and successful applies are marked here.
   */
  private List<PatchFetchInfo> mLastPatchFetchInfos = new ArrayList<>();
  /**
   * Stays null until initPatch succeeds; patch uses it as the Patcher cache dir and
   * clearPatchForCrash deletes files there.
   */
  private String mPatchDir;
  /**
   * Bound to the main looper; delayed retry messages come back through handleMsg.
   */
  private final WeakHandler mHandler;

  /**
   * Guarded by locking the list itself, both on add/remove and while any callback iterates it.
   */
  private final List<FrankieListener> mListeners = new ArrayList<>();

  /**
   * Wraps the list in Message.obj so handleMsg can recognise retry messages by type.
   */
  private static class PatchFetchInfoWrapper {
    List<PatchFetchInfo> patchFetchInfos;
  }

  private PatchManager(Context context) {
    this.mContext = context;
    this.mHandler = new WeakHandler(Looper.getMainLooper(), this);
  }

  /**
   * Only the first call's context is kept; contexts passed on later calls are ignored.
   */
  public static PatchManager getInstance(Context context) {
    if (mPatchManager == null) {
      synchronized (PatchManager.class) {
        if (mPatchManager == null) {
          mPatchManager = new PatchManager(context);
        }
      }
    }
    return mPatchManager;
  }

  /**
   * Returns without effect when the context is missing or either argument is empty. Otherwise it
   * stores the update version, loads the saved patches for this process, and applies them always
   * in the main process, and in a sub process only when the saved list allows it.
   */
  public void initPatch(@NonNull String updateVersionCode, @NonNull String patchDir) {
    if (mContext == null || TextUtils.isEmpty(updateVersionCode) || TextUtils.isEmpty(patchDir)) {
      return;
    }

    mPatchDir = patchDir;

    PatchSharePref.setUpdateVersionCode(updateVersionCode);
    List<PatchFetchInfo> fetchInfos = PatchSharePref.getPatches(mContext, mPatchDir, Frankie.getInstance().getFrankieConfig().isMainProcess());

    boolean isMainProcess = Frankie.getInstance().getFrankieConfig().isMainProcess();

    //执行补丁
    if (
        (isMainProcess
        ) || ((!isMainProcess && PatchSharePref.isSupportSubProcess(fetchInfos)))
        ) {
      patch(fetchInfos);
    }
  }

  /**
   * Drops the saved patch records for this process and deletes the patch files in mPatchDir.
   */
  public void clearPatchForCrash() {
    Log.e(FrankieConstant.TAG, "crashed for too many times. clearMoss now.");
    PatchSharePref.clearPatchInfoForCrash(mContext, Frankie.getInstance().getFrankieConfig().isMainProcess());
    EssayFileUtils.deletePatchFile(mPatchDir);
  }

  /**
   * True once a Patcher has been built and has stopped running; it does not tell whether any patch
   * applied.
   */
  public boolean isHotFixReady() {
    return mLastPatchFetchInfos != null && mLastPatcher != null && !mLastPatcher.isRunning();
  }

  /**
   * Duplicates are kept, so a listener added twice is called twice; null entries are skipped when
   * callbacks fire.
   */
  public void addFrankieListener(FrankieListener listener) {
    synchronized (mListeners) {
      mListeners.add(listener);
    }
  }

  public void removeFrankieListener(FrankieListener listener) {
    synchronized (mListeners) {
      mListeners.remove(listener);
    }
  }

  /**
   * Synchronized, so only one list is processed at a time. While the previous Patcher is still
   * running, the list is deferred 3000 ms and this call returns; otherwise it reconciles with
   * mLastPatchFetchInfos and starts a new Patcher. Any exception is logged, not thrown.
   */
  @SuppressWarnings("unchecked")
  public synchronized void patch(List<PatchFetchInfo> fetchInfos) {
    // A null list is ignored, while an empty list can take the offline path below.
    if (fetchInfos == null) {
      Log.d(FrankieConstant.TAG, "fetchInfos is null. just ignore it.");
      return;
    }

    if (mLastPatcher != null && mLastPatcher.isRunning()) {
      // obtainMessage ties the message to mHandler, so after the delay handleMsg calls patch again
      // with the same list, which may defer once more.
      Message msg = mHandler.obtainMessage(MESSAGE_DELAY_EXECUTE);
      PatchFetchInfoWrapper wrapper = new PatchFetchInfoWrapper() ;
      wrapper.patchFetchInfos = fetchInfos;
      msg.obj = wrapper;
      mHandler.sendMessageDelayed(msg, 3000);
    } else {
      Log.d(FrankieConstant.TAG, "start Moss, newFetchInfos= " + fetchInfos);
      try {
        final List<PatchFetchInfo> newFetchInfos = fetchInfos;
        PatchSharePref.checkIsSupportSubProccess(newFetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
        // Each previously accepted entry absent from the new list has its patched classes
        // unhooked; matching relies on PatchFetchInfo.equals.
        for (PatchFetchInfo lastFetchInfo : mLastPatchFetchInfos) {
          if (!newFetchInfos.contains(lastFetchInfo)) {
            invalidatePatch(lastFetchInfo);
          }
        }
        // 把上次修复的结果附加到这次
        for (PatchFetchInfo newFetchInfo : newFetchInfos) {
          // Equal entries inherit the applied flag and class list, so a later invalidation still
          // knows which classes to reset.
          for (PatchFetchInfo lastFetchInfo : mLastPatchFetchInfos) {
            if (newFetchInfo.equals(lastFetchInfo)) {
              newFetchInfo.setAppliedSuccess(lastFetchInfo.isAppliedSuccess());
              newFetchInfo.setPatchedClasses(lastFetchInfo.getPatchedClasses());
            }
          }
        }

        // Going from a non-empty list to an empty one means all patches went offline: the empty
        // list is recorded, marked offline and no Patcher is built. An empty list after an empty
        // one falls through and still builds a Patcher.
        if (!CollectionUtils.isEmpty(mLastPatchFetchInfos) && CollectionUtils.isEmpty(newFetchInfos)) {
          mLastPatchFetchInfos = fetchInfos;
          PatchSharePref.offlinePatch(mContext, Frankie.getInstance().getFrankieConfig().isMainProcess());
          return;
        }

        mLastPatchFetchInfos = fetchInfos;
        PatchSharePref.savePatches(mContext, fetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());

        // The Patcher fetches exactly this merged list, downloads with the client below, reports
        // through the callback and caches into mPatchDir.
        mLastPatcher = new Patcher.Builder(mContext)
                .setPatchFetch(new PatchFetch() {
                  @Override
                  public List<PatchFetchInfo> fetchPatches() throws Exception {
                    return newFetchInfos;
                  }
                })
                .setPatchDownload(new PatchDownload() {
					@Override
					protected OkHttpClient getDownloadClient() {
						// A new client on each call, with CONNECT_TIMEOUT (60 * 1000 = 60000 ms)
						// for both connect and read, following redirects.
						OkHttpClient.Builder builder = new OkHttpClient.Builder();
						builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
						builder.readTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
						builder.followRedirects(true);
						return builder.build();
					}
				})
                .setPatchCallBack(new PatchCallBack() {
                  @Override
                  public void onPatchDownloadResult(int result, String info) {
                    // Delivery holds the list lock, so add/remove calls wait until every listener
                    // has been called.
                    synchronized (mListeners) {
                      for (FrankieListener listener : mListeners) {
                        if (listener != null) {
                          listener.onPatchDownloadResult(result, info);
                        }
                      }
                    }
                  }

                  @Override
                  public void onPatchResult(boolean result, Patch info) {
                    synchronized (mListeners) {
                      for (FrankieListener listener : mListeners) {
                        if (listener != null) {
                          listener.onPatchResult(result, info);
                        }
                      }
                    }

                    // On success every entry with the same md5 is marked applied and given the
                    // patched classes, which invalidatePatch later needs to unhook them.
                    if (info.isAppliedSuccess()) {
                      for (PatchFetchInfo fetchInfo : mLastPatchFetchInfos) {
                        if (fetchInfo.getMd5().equals(info.getMd5())) {
                          fetchInfo.setAppliedSuccess(true);
                          fetchInfo.setPatchedClasses(info.getPatchedClasses());
                        }
                      }
                    }
                  }

                  @Override
                  public void log(String log) {
                    synchronized (mListeners) {
                      for (FrankieListener listener : mListeners) {
                        if (listener != null) {
                          listener.exceptionLog(log);
                        }
                      }
                    }
                  }
                })
                .setPatchCacheDir(mPatchDir)
                .build();

        mLastPatcher.start();
        mLastPatcher.setRunningState(true);
        Log.d(FrankieConstant.TAG, "MossManager->moss completed. newFetchInfos= " + newFetchInfos);
      } catch (Throwable e) {
        Log.e(FrankieConstant.TAG, "MossManager->moss failed. newFetchInfos= " + fetchInfos, e);
      }
    }
  }

  /**
   * 执行该方法后，会使MossRedirect重新置为null，走原流程.
   *
   * @param mossFetchInfo 需要invalid的moss fetch info
   */
  private void invalidatePatch(PatchFetchInfo mossFetchInfo) {
    Log.d(FrankieConstant.TAG, "invalidateMoss: MossFetchInfo=" + mossFetchInfo);
    List<PatchedClassInfo> mossedClasses = mossFetchInfo.getPatchedClasses();
    // An entry that never applied has no class list, so nothing needs undoing.
    if (CollectionUtils.isEmpty(mossedClasses)) {
      Log.d(FrankieConstant.TAG, "invalidateMoss->MossedClasses==null");
      return;
    }

    for (PatchedClassInfo patchedClassInfo : mossedClasses) {
      try {
        String oldClassName = patchedClassInfo.patchedClassName;

        // The name is trimmed and loaded through PatchExecutor's class loader.
        Class cls = PatchExecutor.class.getClassLoader().loadClass(oldClassName.trim());
        Field[] fields = cls.getDeclaredFields();
        Log.d(FrankieConstant.TAG, "invalidateMoss:oldClass :" + cls + "     fields " + fields.length);
        // The first field whose type's canonical name matches ChangeQuickRedirect is written null
        // as a static field, then the scan stops.
        for (Field field : fields) {
          if (TextUtils.equals(field.getType().getCanonicalName(), FlavorUtil.getCanonicalName())
              && TextUtils.equals(field.getDeclaringClass().getCanonicalName(), cls.getCanonicalName())) {
            FieldUtils.writeStaticField(field, null);
            Log.d(FrankieConstant.TAG, "invalidateMoss\uff1aset :" + cls + " changeQuickRedirectField " + field.getName() + "=null");
            break;
          }
        }
      } catch (Throwable e) {
        Log.e(FrankieConstant.TAG, "invalid Moss failed! ", e);
      }
    }
  }

  @Override
  public void handleMsg(Message msg) {
    if (msg.what == MESSAGE_DELAY_EXECUTE && msg.obj instanceof PatchFetchInfoWrapper) {
      patch(((PatchFetchInfoWrapper) msg.obj).patchFetchInfos);
    }
  }

  /**
   * Lists the md5 of each accepted entry in order, e.g. two entries give a two-element array.
   */
  public JSONArray getPatchInfo() {
    JSONArray md5 = new JSONArray();
    for (PatchFetchInfo patchInfo : mLastPatchFetchInfos) {
      md5.put(patchInfo.getMd5());
    }
    return md5;
  }

  /**
   * Starts a fetcher whose results come back through getRemoteResponseInfo and then notifyToPatch.
   */
  void loadPatch() {
    RemotePatchFetcher fetcher = new RemotePatchFetcher(this);
    fetcher.start();
  }

  @Override
  public void getRemoteResponseInfo(String info) {
    synchronized (mListeners) {
      for (FrankieListener listener : mListeners) {
        if (listener != null) {
          listener.onPatchInfoResponse(info);
        }
      }
    }
  }

  @Override
  public void notifyToPatch(List<PatchFetchInfo> infos) {
    patch(infos);
  }
}
