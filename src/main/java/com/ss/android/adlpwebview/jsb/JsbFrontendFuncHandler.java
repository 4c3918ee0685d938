/*
 * Dispatches calls that the landing page's JavaScript sends by name to native implementations,
 * always on the main thread. Callers hand in parsed FrontendFuncMessage objects through
 * sendFrontendFuncMessages, and each one is posted to this Handler. handleMessage checks it, then
 * handleFrontendFuncMessage resolves the name against three name tables. A name must exist in a
 * table and pass checkPermission, which looks at the WebView's current URL. Names with a built-in
 * JsbFrontendFunc run it directly, while names added from JsBridgeHelper have a null entry and go
 * to that helper instead.
 */
package com.ss.android.adlpwebview.jsb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.article.common.jsbridge.JsBridgeHelper;
import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFunc;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncAdInfo;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncAppInfo;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncClose;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncConfig;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncCopyToClipboard;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncGallery;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncGetAddress;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncIsAppInstalled;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncOpen;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncOpenThirdApp;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncPay;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncShare;
import com.ss.android.adlpwebview.jsb.func.JsbFrontendFuncToast;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncMessage;
import com.ss.android.adlpwebview.utils.HostHelper;
import com.ss.android.adlpwebview.utils.HostJsbConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个handler处理所有前端发过来的方法
 *
 */
public class JsbFrontendFuncHandler extends Handler{

    private static final String TAG = "JsbFrontendFuncHandler";
    /**
     * Gives the URL used for permission checks and is the target each result is returned to; it is
     * only read from handleMessage, which runs on the main thread.
     */
    private final WebView mHostWebView;
    /**
     * Supplies extra function names at construction and runs any call whose table entry is null.
     */
    private final JsBridgeHelper mJsBridgeHelper;

    //内置的，高权限的方法
    private final Map<String, JsbFrontendFunc> mPrivateFuncs;

    private static final String FRONTEND_FUNC_CONFIG = "config";
    private static final String FRONTEND_FUNC_APP_INFO = "adAppInfo";
    private static final String FRONTEND_FUNC_CLOSE = "close";
    private static final String FRONTEND_FUNC_GALLERY = "gallery";
    private static final String FRONTEND_FUNC_AD_INFO = "adInfo";
    private static final String FRONTEND_FUNC_TOAST = "toast";

    private static final String FRONTEND_FUNC_IS_APP_INSTALLED = "isAppInstalled";
    private static final String FRONTEND_FUNC_PAY = "pay";
    private static final String FRONTEND_FUNC_GET_ADDRESS = "getAddress";

    private static final String FRONTEND_FUNC_COPY_TO_CLIPBOARD= "copyToClipboard";
    //作用于特殊权限的方法
    private static final String FRONTEND_FUNC_OPEN_THIRD_APP = "openThirdApp";
    private static final String FRONTEND_FUNC_SHARE = "share";
    private static final String FRONTEND_FUNC_OPEN = "open";

    /**
     * A protected name runs for a whitelisted host, or for another host only when that host's
     * cached config lists it; a name held only in mPrivateFuncs runs for whitelisted hosts alone,
     * because checkPermission never grants it otherwise.
     */
    private final Map<String,JsbFrontendFunc> mProtectedFuncs;

    //外部可调用的方法
    private final Map<String, JsbFrontendFunc> mPublicFuncs;


    /**
     * Must run before the JsBridgeHelper names are added: a helper name equal to a built-in key in
     * the same table then overwrites it with null, and that call goes to the helper.
     */
    private void initDefaultFuncMap() {
        //可直接调用的内置方法
        mPublicFuncs.put(FRONTEND_FUNC_CONFIG, new JsbFrontendFuncConfig());

        mPublicFuncs.put(FRONTEND_FUNC_APP_INFO, new JsbFrontendFuncAppInfo());
        mPublicFuncs.put(FRONTEND_FUNC_CLOSE, new JsbFrontendFuncClose());
        mPublicFuncs.put(FRONTEND_FUNC_GALLERY, new JsbFrontendFuncGallery());
        mPublicFuncs.put(FRONTEND_FUNC_AD_INFO, new JsbFrontendFuncAdInfo());
        mPublicFuncs.put(FRONTEND_FUNC_TOAST, new JsbFrontendFuncToast());

        //权限性内置函数
        mProtectedFuncs.put(FRONTEND_FUNC_COPY_TO_CLIPBOARD, new JsbFrontendFuncCopyToClipboard());
        mProtectedFuncs.put(FRONTEND_FUNC_OPEN_THIRD_APP,new JsbFrontendFuncOpenThirdApp());
        mProtectedFuncs.put(FRONTEND_FUNC_SHARE, new JsbFrontendFuncShare());
        mProtectedFuncs.put(FRONTEND_FUNC_OPEN, new JsbFrontendFuncOpen());
        //有高权限的内置函数
        mPrivateFuncs.put(FRONTEND_FUNC_IS_APP_INSTALLED, new JsbFrontendFuncIsAppInstalled());
        mPrivateFuncs.put(FRONTEND_FUNC_PAY, new JsbFrontendFuncPay());
        mPrivateFuncs.put(FRONTEND_FUNC_GET_ADDRESS, new JsbFrontendFuncGetAddress());
    }

    private void initFrontendFuncs() {
        initDefaultFuncMap();

        // The helper fills these lists: legacy names go to the private table, protected names to
        // the protected table and public names to the public table.
        List<String> legacyFuncs = new ArrayList<>();
        List<String> highLevelFuncs = new ArrayList<>();
        List<String> commonFuncs = new ArrayList<>();
        mJsBridgeHelper.addLegacyFeature(legacyFuncs);
        mJsBridgeHelper.addProtectedFeature(highLevelFuncs);
        mJsBridgeHelper.addPublicFeature(commonFuncs);
        if(!legacyFuncs.isEmpty()) {
            for (String func : legacyFuncs){
                // A null value lets the name pass checkFuncName's containsKey test while get still
                // returns null, which is what sends the call to JsBridgeHelper.processJsMsg.
                mPrivateFuncs.put(func,null);
            }
        }
        if(!highLevelFuncs.isEmpty()) {
            for (String func : highLevelFuncs){
                mProtectedFuncs.put(func,null);
            }
        }
        if(!commonFuncs.isEmpty()) {
            for (String func : commonFuncs){
                mPublicFuncs.put(func,null);
            }
        }


    }



    public JsbFrontendFuncHandler(@NonNull WebView hostWebView, @NonNull JsBridgeHelper jsBridgeHelper) {
        // Bound to the main looper, so every message, and with it every WebView access and
        // onExecute call, runs on the UI thread, whatever thread called sendFrontendFuncMessages.
        super(Looper.getMainLooper());
        mHostWebView = hostWebView;
        mJsBridgeHelper = jsBridgeHelper;

        // The tables are created before initFrontendFuncs, which writes into them.
        mPrivateFuncs = new HashMap<>();
        mProtectedFuncs = new HashMap<>();
        mPublicFuncs = new HashMap<>();
        initFrontendFuncs();

    }

    /**
     * putAll replaces any entry with the same name, built-ins included, and null or empty maps are
     * skipped. A null value added here acts like a helper name and falls through to
     * JsBridgeHelper.
     */
    public void appendFrontendFuncs(Map<String, JsbFrontendFunc> frontendFunsPrivate,Map<String, JsbFrontendFunc> frontendFunsProtected,Map<String, JsbFrontendFunc> frontendFunsPublic) {
        if(frontendFunsPrivate!=null&&!frontendFunsPrivate.isEmpty()){
            mPrivateFuncs.putAll(frontendFunsPrivate);
        }
        if(frontendFunsProtected!=null&&!frontendFunsProtected.isEmpty()){
            mProtectedFuncs.putAll(frontendFunsProtected);
        }
        if(frontendFunsPublic!=null&&!frontendFunsPublic.isEmpty()){
            mPublicFuncs.putAll(frontendFunsPublic);
        }

    }

    /**
     * 携带前端的方法消息发送
     */
    public void sendFrontendFuncMessages(List<FrontendFuncMessage> frontendFuncMsgAll) {
        // Each message is posted separately, so they run one at a time in list order on the main
        // thread; a null list throws here, on the caller's thread.
        for (FrontendFuncMessage frontendFuncMessage: frontendFuncMsgAll
             ) {
            Message msg = Message.obtain(this);
            msg.obj = frontendFuncMessage;
            msg.sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        //检测非法call
        if(!(msg.obj instanceof FrontendFuncMessage)){
            // A payload that is not a FrontendFuncMessage is thrown on the main thread instead of
            // being reported to the page.
            throw new IllegalStateException("only FrontendFuncMessage: " + msg.obj);
        }
        FrontendFuncMessage message = (FrontendFuncMessage)msg.obj;
        // Only type "call" with a non-empty name is handled; anything else is logged and dropped
        // with no reply, so the page's callback never fires.
        if(!"call".equals(message.type) || TextUtils.isEmpty(message.funcName)) {
            GlobalEventSender.onLogEvent(TAG, "error call: " + msg.obj);
            return;
        }

        handleFrontendFuncMessage(message);
    }

    /**
     * Builds one result tied to the callbackId and rejects unknown or forbidden names with a
     * status. This method returns the result only for rejections and helper-handled calls; a
     * built-in function gets the result and this handler, so sending the reply is up to its
     * onExecute.
     */
    private void handleFrontendFuncMessage(FrontendFuncMessage message) {
        //生成返回
        FrontendFuncExecuteResult result = new FrontendFuncExecuteResult(message.callbackId);

        //函数名字检验,内置方法没有方法是有问题的（如果方法不存在，调用是没有任何意义的）
        if(!checkFuncName(message.funcName)) {
            result.setRetStatus("JSB_NO_HANDLER");
            result.doReturn(mHostWebView);
            return;
        }

        //权限检查
        if(!checkPermission(message.funcName)) {
            result.setRetStatus("JSB_NO_PERMISSION");
            result.doReturn(mHostWebView);
            return ;
        }
        // The lookup order is private, protected, public. A null entry in an earlier table falls
        // through to a later one, so a name that is null in private but built-in in public runs
        // the built-in.
        JsbFrontendFunc jsbFrontendFunc=mPrivateFuncs.get(message.funcName);
        if(jsbFrontendFunc==null){
            jsbFrontendFunc=mProtectedFuncs.get(message.funcName);
        }
        if (jsbFrontendFunc==null){
            jsbFrontendFunc=mPublicFuncs.get(message.funcName);
        }
        //没有内置实现时交给JsBridgeHelper处理
        if(jsbFrontendFunc==null) {
            // The helper writes into result.getRetParams(), and the reply is sent only when
            // processJsMsg returns true; otherwise nothing is returned from here.
            if(mJsBridgeHelper.processJsMsg(message.funcName, message.funcPrams, message.callbackId, result.getRetParams())) {
                result.doReturn(mHostWebView);
            }
        }else {
            //否则调用方法
            jsbFrontendFunc.onExecute(this, mHostWebView, message.funcPrams, result);
        }
    }
    private boolean checkFuncName(String funcName) {
        //private,protected,public任一中存在即可
        return mPrivateFuncs.containsKey(funcName) || mProtectedFuncs.containsKey(funcName) || mPublicFuncs.containsKey(funcName);
    }

    /**
     * Checks run in this order: any name is granted for a whitelisted host URL, then any public
     * name for any host, then a protected name only if this URL's cached config lists it. Example:
     * "share" from a page that is not whitelisted passes only when its config contains "share";
     * "pay", which is private, fails there whatever the config says.
     */
    private boolean checkPermission(String funcName) {
        final String hostUrl = mHostWebView.getUrl();
        if(HostHelper.isWhiteListHost(hostUrl)) {
            return true;
        }
        if(mPublicFuncs.containsKey(funcName)) {
            return true;
        }
        final HostJsbConfigHelper.HostJsbConfig config = HostJsbConfigHelper.getCachedHostConfig(hostUrl);
        return config != null && config.funcList.contains(funcName) && mProtectedFuncs.containsKey(funcName);
    }


    /**
     * Lists protected and public names, including null helper entries. Private names are left out,
     * and a name held in both tables appears twice.
     */
    public List<String> getSupportFuncList() {
        List<String> result =new ArrayList<>();
        result.addAll(mProtectedFuncs.keySet());
        result.addAll(mPublicFuncs.keySet());
        return result;
    }
}
