/*
 * Keeps a static registry from integer cell type to CellProvider and routes every cell parse or
 * creation through it. A lookup checks the registry first, then asks CellProviderFinder and caches
 * whatever non-null provider it returns. Parsing from JSON or from a database Cursor delegates to
 * the provider and passes the result to every registered ParseCellCallback. Failures become
 * monitor reports, debug messages and a null return. Registry access is serialized on the class
 * lock, and callbacks live in a concurrent map so they can change while a parse runs.
 */
package com.bytedance.android.ttdocker.manager;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.dynamic.CellProviderFinder;
import com.bytedance.android.ttdocker.monitor.CellManagerMonitor;
import com.bytedance.android.ttdocker.provider.CellProvider;
import com.bytedance.android.ttdocker.provider.ParseCellException;
import com.bytedance.android.ttdocker.provider.ParseCellNoPluginException;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.article.common.utils.DebugUtils;
import com.ss.android.article.base.feature.utils.ICellManagerHelper;
import com.ss.android.common.util.ToastUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class CellManager {

    private static final String TAG = "CellManager";
    /**
     * Accessed only by registerProvider, unregisterProvider and getProvider, which are all static
     * synchronized, so every read and write holds the CellManager class lock.
     */
    private static final SparseArray<CellProvider> sProviders = new SparseArray<>();
    /**
     * Used as a concurrent set: only the keys matter, and each value is CellManager.class.
     */
    private static final ConcurrentHashMap<ParseCellCallback, Object> sParseCellCallbacks = new ConcurrentHashMap<>();
    private static CellProviderCreator sCellProviderCreator;

    public static void registerProviderCreator(CellProviderCreator cellProviderCreator) {
        sCellProviderCreator = cellProviderCreator;
    }

    /**
     * A second provider for the same cell type is reported through Logger.throwException. If that
     * call returns, the new provider replaces the old one.
     */
    public static synchronized void registerProvider(CellProvider provider) {
        if(sProviders.get(provider.cellType()) != null) {
            Logger.throwException(new IllegalStateException("Cell type " + provider.cellType() + " provider has been registered. " + provider));
        }
        sProviders.put(provider.cellType(), provider);
    }

    public static synchronized void unregisterProvider(int cellType) {
        sProviders.remove(cellType);
    }

    @Nullable
    public static <T extends CellRef> T parseCell(int cellType, JSONObject jsonObject, String category,
                                                    long timestamp, Object extraArgument) {
        // Same as the overload below with toCompose set to true.
        return parseCell(cellType, jsonObject, category, timestamp, extraArgument, true);
    }

    @Nullable
    public static <T extends CellRef> T parseCell(int cellType, JSONObject jsonObject, String category,
                                                    long timestamp, Object extraArgument, boolean toCompose) {
        CellProvider provider = getProvider(cellType);
        if (provider != null) {
            try {
                T cellRef = (T) provider.parseCell(jsonObject, category, timestamp, extraArgument, toCompose);
                // Callbacks run before the null check, so they also receive null results. This
                // overload always passes them true, while the Cursor overload passes false.
                invokeParseCallbacks(cellRef, true);
                if(cellRef == null) {
                    // The false argument marks a JSON parse; the Cursor overload passes true for
                    // the same report.
                    CellManagerMonitor.handleParseCellReturnNull(cellType,false);
                    printDebugMsg("解析cell（" + cellType + "）失败，返回null", null);
                }
                return cellRef;
            } catch (ParseCellNoPluginException pn) {
                printDebugMsg("未加载插件，不解析cell:" + cellType, null);
            }
            catch (ParseCellException pe) {
                CellManagerMonitor.handleParseCellException(pe,false);
                printDebugMsg("解析cell（" + cellType + "）失败，请检查log", pe);
            } catch (Exception e) {
                // Any other exception, including one thrown by a parse callback, is wrapped as a
                // ParseCellException with code 100 and the exception text, so the monitor sees one
                // type for every failure.
                CellManagerMonitor.handleParseCellException(new ParseCellException(cellType,100,e.toString()),false);
                printDebugMsg("解析cell（" + cellType + "）未知异常，请检查log", e);
            }
        } else {
            // Neither the registry nor the finder had a provider, so the unknown type is reported
            // with the extra argument and null is returned.
            ServiceManager.getService(ICellManagerHelper.class).reportUnknownCellType(cellType, extraArgument, false);
        }
        return null;
    }

    @Nullable
    public static <T extends CellRef> T parseCell(int cellType, String category, Cursor cursor) {
        CellProvider provider = getProvider(cellType);
        if (provider != null) {
            try {
                T cellRef = (T) provider.parseCell(category, cursor);
                invokeParseCallbacks(cellRef, false);
                if(cellRef == null) {
                    CellManagerMonitor.handleParseCellReturnNull(cellType,true);
                    printDebugMsg("解析cell（" + cellType + "）失败，返回null", null);
                }
                return cellRef;
            } catch (ParseCellNoPluginException pn) {
                printDebugMsg("未加载插件，不解析cell:" + cellType, null);
            }
            catch (ParseCellException pe) {
                CellManagerMonitor.handleParseCellException(pe,true);
                printDebugMsg("解析cell（" + cellType + "）失败，请检查log", pe);
            } catch (Exception e) {
                CellManagerMonitor.handleParseCellException(new ParseCellException(cellType,100,e.toString()),true);
                printDebugMsg("解析cell（" + cellType + "）未知异常，请检查log", e);
            }
        } else {
            // The Cursor path reports with no extra argument and with the flag set to true.
            ServiceManager.getService(ICellManagerHelper.class).reportUnknownCellType(cellType, null, true);
        }
        return null;
    }

    private static <T extends CellRef> void invokeParseCallbacks(T cellRef, boolean toCompose) {
        // Key iteration over a ConcurrentHashMap is weakly consistent, so callbacks added or
        // removed during this loop do not throw ConcurrentModificationException.
        if (!sParseCellCallbacks.isEmpty()) {
            for (ParseCellCallback cb : sParseCellCallbacks.keySet()) {
                cb.onParseCell(cellRef, toCompose);
            }
        }
    }

    public static void printDebugMsg(@NotNull String msg, Exception e){
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        // Outside debug mode, the message and exception are dropped without any output.
        if(DebugUtils.isDebugMode(context)) {
            ToastUtils.showLongToast(context, msg);
            Logger.e(msg);
            if(e != null) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    public static <T extends CellRef> T newCell(int cellType, String listKey, long lastReadTimeStamp) {
        CellProvider provider = getProvider(cellType);
        if (provider != null) {
            try {
                // Returns null when no provider exists for the type. Exceptions other than
                // ClassCastException thrown by the provider reach the caller.
                return (T) provider.newCell(listKey, lastReadTimeStamp);
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    public static <T extends CellRef> T newCell(int cellType, String listKey, long lastReadTimeStamp, Object extraArgument) {
        CellProvider provider = getProvider(cellType);
        if (provider != null) {
            try {
                return (T) provider.newCell(listKey, lastReadTimeStamp, extraArgument);
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        }
        return null;
    }

    private static synchronized CellProvider getProvider(int cellType) {
        CellProvider provider = sProviders.get(cellType);
        if (provider == null) {
            //动态查找
            try {
                // Any Throwable from the finder, errors included, is swallowed, so a failed lookup
                // behaves like a missing provider.
                provider = CellProviderFinder.findCellProvider(cellType);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Only non-null results are cached, so a type with no provider is looked up again on
            // every call.
            if (provider != null) {
                sProviders.put(cellType, provider);
            }
        }
        return provider;
    }

    public static void registerParseCellCallback(ParseCellCallback cb) {
        // The callback itself is the key, so registering the same instance twice keeps one entry
        // and it runs once per parse.
        sParseCellCallbacks.put(cb, CellManager.class);
    }

    public static void unregisterParseCellCallback(ParseCellCallback cb) {
        sParseCellCallbacks.remove(cb);
    }

    public static interface ParseCellCallback {
        <T extends CellRef> void onParseCell(T ref, boolean toCompose);
    }

    public interface CellProviderCreator {
        CellProvider create(int cellType);
    }

}
