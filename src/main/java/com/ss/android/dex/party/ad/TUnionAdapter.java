/*
 * Wraps the TUnion SDK as a lazily built singleton plus static helpers that open product pages.
 * The app key and ad zone id sit in static fields set by initParams or init and are read later by
 * syncInit, which runs TUnionSDK.init once, either on a ThreadPlus worker or, from the startApp
 * methods, on the caller's thread. enterWebPage must run before shouldOverrideUrlLoading or
 * onActivityResult can delegate to the login service.
 */
package com.ss.android.dex.party.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alimama.tunion.sdk.TUnionSDK;
import com.alimama.tunion.sdk.jump.TUnionJumpCallback;
import com.alimama.tunion.sdk.jump.page.TUnionJumpDetailPage;
import com.alimama.tunion.sdk.jump.page.TUnionJumpPageFactory;
import com.alimama.tunion.sdk.jump.page.TUnionJumpUrlPage;
import com.alimama.tunion.sdk.service.ITUnionJumpService;
import com.alimama.tunion.sdk.service.ITUnionLoginService;
import com.alimama.tunion.trade.base.ITUnionWebView;
import com.alimama.tunion.trade.convert.TUnionJumpType;
import com.alimama.tunion.trade.convert.TUnionMediaParams;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.concurrent.ThreadPlus;

import java.util.HashMap;

public class TUnionAdapter {
    /**
     * Return scheme used as the back URL when the caller's params carry no back_url entry.
     */
    private static final String DEFAYLT_SCHEME = "snssdk143://";
    public static final String KEY_OPEN_URL = "open_url";
    public static final String KEY_ITEM_ID  = "item_id";
    public static final String KEY_BACK_URL = "back_url";

    private static TUnionAdapter sIntance;
    /**
     * Set once the first initialization starts; volatile so the worker thread and callers see this
     * flag and the stored key and zone id.
     */
    private static volatile boolean sInit;
    private static volatile String sAppKey;
    private static volatile String sAdZoneId;

    private ITUnionLoginService mLoginService;
    private ITUnionWebView mIUnionWebView;

    private TUnionAdapter() {}

    public static TUnionAdapter inst() {
        if (sIntance == null) {
            synchronized (TUnionAdapter.class) {
                if (sIntance == null) {
                    sIntance = new TUnionAdapter();
                }
            }
        }
        return sIntance;
    }

    /**
     * Only stores the values; the SDK is not initialized until initIfNeeded runs, and it reads
     * them at that time.
     */
    public static void initParams(String appKey, String adzoneId) {
        sAppKey = appKey;
        sAdZoneId = adzoneId;
    }

    public static void init(Context context, String appKey, String adzoneId) {
        initParams(appKey, adzoneId);
        // Passes false, so the SDK call runs on a background thread and this method returns before
        // it finishes.
        initIfNeeded(context, false);
    }

    private static void initIfNeeded(Context context, boolean sync) {
        if (context == null) {
            return;
        }
        // sInit is set before the SDK call, so only the first call with a non-null context
        // proceeds and a failed TUnionSDK.init is not tried again.
        if (sInit) {
            return;
        }
        sInit = true;
        init(context, sync);
    }

    private static void init(final Context context, boolean sync) {
        if (sync) {
            syncInit(context);
        } else {
            ThreadPlus.submitRunnable(new Runnable() {
                @Override
                public void run() {
                    syncInit(context);
                }
            });
        }
    }

    private static void syncInit(Context context) {
        try {
            //设置app信息
            TUnionSDK.init(context, sAppKey, sAdZoneId);
        }
        catch (Throwable throwable){
            ExceptionMonitor.ensureNotReachHere(throwable);
        }
    }

    public static boolean startBrowserByUrl(Context context, String url, Class<?> pClazz) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, pClazz);
        intent.setData(Uri.parse(url));
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_OPEN_URL, url);
        context.startActivity(intent);
        return true;
    }

    public static boolean startBrowserByItemId(Context context, String openUrl, Class<?> pClazz) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context, pClazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike startBrowserByUrl, no data URI is set; the openUrl argument travels only as the
        // item_id extra.
        intent.putExtra(KEY_ITEM_ID, openUrl);
        context.startActivity(intent);
        return true;
    }

    //如果有阿里妈妈参数，则需要将其放在mediaParams的Subpid下
    public static boolean startAppByUrl(Context context, String openUrl, HashMap<String, String> params) {
        // On a first call this initializes on the current thread so the service lookup below sees
        // a ready SDK; an init already started in the background is not waited for.
        initIfNeeded(context, true);

        ITUnionJumpService iTUnionJumpService = TUnionSDK.getInstance().getService(ITUnionJumpService.class);
        if(iTUnionJumpService == null) {
            return false;
        }

        //构造跳转地址。openUrl是要跳转的地址
        TUnionJumpUrlPage jumpUrlPage = TUnionJumpPageFactory.createJumpUrlPage(openUrl);

        String backurl = DEFAYLT_SCHEME;
        if (params != null && params.containsKey(KEY_BACK_URL)) {
            backurl = params.get(KEY_BACK_URL);
        }

        TUnionMediaParams mediaParams = new TUnionMediaParams();
        // The PID entry, if present, becomes the sub-pid of the media params; otherwise they are
        // sent empty.
        if (params != null && params.containsKey("PID")) {
            mediaParams.setSubpid(params.get("PID"));
        }

        try {
            // TradeServiceCallBack ignores both outcomes, so true only means show returned without
            // throwing.
            iTUnionJumpService.show(context, TUnionJumpType.NATIVE, null, jumpUrlPage, backurl, mediaParams, new TradeServiceCallBack());
            return true;
        }catch (Exception e){
            return false;
        }
    }

    //如果有阿里妈妈参数，则需要将其放在mediaParams的Subpid下
    public static boolean startAppByItemId(Context context, String openUrl, HashMap<String, String> params) {
        initIfNeeded(context, true);

        ITUnionJumpService iTUnionJumpService = TUnionSDK.getInstance().getService(ITUnionJumpService.class);
        if(iTUnionJumpService == null) {
            return false;
        }

        //构造跳转的商品详情页
        TUnionJumpDetailPage jumpDetailPage = TUnionJumpPageFactory.createJumpDetailPage(openUrl);

        TUnionMediaParams mediaParams = new TUnionMediaParams();

        if (params != null && params.containsKey("PID")) {
            mediaParams.setSubpid(params.get("PID"));
        }

        String backurl = DEFAYLT_SCHEME;
        if (params != null && params.containsKey(KEY_BACK_URL)) {
            backurl = params.get(KEY_BACK_URL);
        }
        try {
            iTUnionJumpService.show(context, TUnionJumpType.NATIVE, null, jumpDetailPage, backurl, mediaParams, new TradeServiceCallBack());
            return true;
        }catch (Exception e){
            return false;
        }
    }


    public void enterWebPage(ITUnionWebView webView){
        // The login service is looked up once and cached, while the web view is replaced on every
        // call.
        if (mLoginService == null) {
            mLoginService = TUnionSDK.getInstance().getService(ITUnionLoginService.class);
        }

        mIUnionWebView = webView;
    }

    //淘宝登录处理
    public boolean shouldOverrideUrlLoading(Activity activity, String url){
        // Returns false until enterWebPage has supplied both the login service and a web view.
        if (mLoginService != null && mIUnionWebView != null){
            return mLoginService.shouldOverrideUrlLoading(activity,mIUnionWebView, url);
        }
        return false;
    }

    //淘宝登录授权页 OnActivityResult处理
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
       // False while no login service is cached; otherwise the login service decides whether it
       // handled the result.
       return mLoginService != null && mLoginService.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Callback passed to every jump; both methods are empty, so success and failure are not
     * observed.
     */
    public static class TradeServiceCallBack implements TUnionJumpCallback {
        @Override
        public void onSuccess(TUnionJumpType jumpType) {
        }

        @Override
        public void onFailure(int code, String errorInfo) {
        }
    }

}
