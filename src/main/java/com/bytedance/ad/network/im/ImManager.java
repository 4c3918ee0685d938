/*
 * Wraps the IM SDK for the app: one process-wide instance configures the SDK, opens and closes the
 * connection through a CrmCallManager, and turns conversation updates into callbacks. initialize
 * configures the SDK once, and on every call it registers a fresh adapter that carries the token
 * and whose token-invalid hook feeds handleTokenInvalid. addMessageListener routes each
 * conversation change through handleConversation. That method parses the last message's JSON, lets
 * handleWorkerLink take worker-link system messages, and otherwise lets notifyReceiveMsg decide
 * whether the message counts as new, then tells the single update listener. release drops the
 * connection, and connect or login rebuild it on demand.
 */
package com.bytedance.ad.network.im;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.mpaas.app.LaunchApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ImManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: the JVM initializes SingletonHolder, and with it the instance, on the first
     * getInstance call, and class initialization is thread-safe.
     */
    private static class SingletonHolder {
        //私有静态变量instance，在内部类初始化时实例化ImManager
        private static final ImManager instance = new ImManager();
    }
    public static ImManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4057);
        if (proxy.isSupported) {
            return (ImManager) proxy.result;
        }
        return SingletonHolder.instance;
    }
    /**
     * release sets this to null, so each method that uses it either checks for null or recreates
     * it first.
     */
    public CrmCallManager imConnection;
    public WsMessageHandler dispatcher;

    /**
     * Guards the one-time SDK configuration in initialize; nothing resets it, so release followed
     * by initialize skips reconfiguration.
     */
    private boolean initialized = false;

    /**
     * Counts token-invalid reports over the whole instance lifetime, across initialize calls.
     */
    private final AtomicInteger tokenRetryCount = new AtomicInteger(0);

    public ImManager() {
        this.imConnection = new CrmCallManager();
        this.dispatcher = new WsMessageHandler();
    }

    public void connect(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4053).isSupported) {
            return;
        }
        // Recreated lazily so that connect still works after release has nulled the connection.
        if (this.imConnection == null) {
            this.imConnection = new CrmCallManager();
        }

        this.imConnection.connectSession();
    }

    public void login(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 4046).isSupported) {
            return;
        }
        if (this.imConnection == null) {
            this.imConnection = new CrmCallManager();
        }
        this.imConnection.connectWithToken(token);
    }

    public static boolean tokenValid;
    public void initialize(String deviceId, String token, TokenInvalidCallback tokenInvalidCallback) {
        if (PatchProxy.proxy(new Object[]{deviceId, token, tokenInvalidCallback}, this, changeQuickRedirect, false, 4048).isSupported) {
            return;
        }
        tokenValid = true;
        if (!this.initialized) {
            this.initialized = true;
            com.bytedance.im.core.a.f config = new com.bytedance.im.core.a.f();
            config.h = EnvConfig.getImApiUrl();
            config.l = 0;
            config.m = 1;
            config.b = 2;
            config.s = new int[0];
            config.O = true;
            com.bytedance.im.core.a.d.a().a(LaunchApplication.getContext(), config);
        }
        // The adapter is registered on every call, not only the first, so a new token reaches the
        // SDK; the lambda captures this call's callback.
        com.bytedance.im.core.a.d.a().a(new ImSdkAdapter(EnvConfig.getAppId(), token, deviceId, () -> {
            ImManager.this.handleTokenInvalid(tokenInvalidCallback);
        }));
        com.bytedance.im.core.a.d.a().e();
    }

    private void handleTokenInvalid(TokenInvalidCallback tokenInvalidCallback) {
        if (PatchProxy.proxy(new Object[]{tokenInvalidCallback}, this, changeQuickRedirect, false, 4045).isSupported)
            return;

        // addAndGet increments before the comparison, so only the first two reports (counts 1 and
        // 2) reach the callback and clear tokenValid; from the third on, reports are ignored.
        if (this.tokenRetryCount.addAndGet(1) < 3) {
            tokenValid = false;
            if (tokenInvalidCallback != null) {
                tokenInvalidCallback.onTokenInvalid();
            }
        }
    }

    /**
     * 断开连接，500ms 后重新连接
     */
    public void reconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4058).isSupported)
            return;

        if (this.imConnection == null) return;
        this.imConnection.disconnectSession();
        // The reconnect runs on the main looper 500 ms after the disconnect; connectInternal
        // checks the field again because release may have nulled it during that delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ImManager.this.connectInternal();
        }, 500L);
    }

    private void connectInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4063).isSupported)
            return;

        if (this.imConnection != null) {
            this.imConnection.connectSession();
        }
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4055).isSupported)
            return;
        if (this.imConnection != null) {
            // pause only calls disconnectToken and keeps the connection object, unlike release.
            this.imConnection.disconnectToken();
        }
    }

    public void sendPacket(long id, byte[] data, String tag) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(id), data, tag}, this, changeQuickRedirect, false, 4047).isSupported)
            return;

        // Packets sent after release are silently dropped.
        if (this.imConnection != null) {
            this.imConnection.sendPacket(id, data, tag);
        }
    }

    public void addMessageListener(MessageListener messageListener) {
        if (PatchProxy.proxy(new Object[]{messageListener}, this, changeQuickRedirect, false, 4049).isSupported)
            return;

        com.bytedance.im.core.model.a_2.a().b();
        // Each call registers another adapter, so calling twice delivers every update to both
        // listeners; the type argument is not used.
        com.bytedance.im.core.a.d.a().a(new ConversationListenerAdapter() { // from class: com.bytedance.ad.network.im.ImManager.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(Conversation conversation, int type) {
                if (PatchProxy.proxy(new Object[]{conversation, Integer.valueOf(type)}, this, changeQuickRedirect, false, 4044).isSupported)
                    return;

                ImManager.this.handleConversation(conversation, messageListener);

            }
        });
    }

    private void handleConversation(Conversation conversation, MessageListener messageListener) {
        if (PatchProxy.proxy(new Object[]{conversation, messageListener}, this, changeQuickRedirect, false, 4059).isSupported)
            return;

        // Conversations with no last message or with empty content are skipped entirely, and the
        // update listener is not told about them either.
        if (conversation == null || conversation.getLastMessage() == null) {
            return;
        }
        String content = conversation.getLastMessage().getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String cmd = null;
        String subCmd = null;
        int src;
        // If the content is not JSON, cmd and subCmd stay null and src becomes 0, so
        // notifyReceiveMsg reports the message as not new.
        try {
            JSONObject json = new JSONObject(content);
            cmd = json.optString("cmd");
            subCmd = json.optString("sub_cmd");
            src = json.optInt("src");
        } catch (JSONException e) {
            LogUtils.logException(e);
            src = 0;
        }
        // A worker-link message is reported only by handleWorkerLink, so the listener gets exactly
        // one onReceiveMsg call per parsed update.
        if (!handleWorkerLink(conversation, messageListener, cmd, subCmd)) {
            notifyReceiveMsg(cmd, subCmd, src, conversation, messageListener);
        }
        if (this.conversationListener != null) {
            this.conversationListener.onConversationMsgUpdate(conversation.getLastMessage());
        }
    }

    private boolean handleWorkerLink(Conversation conversation, MessageListener messageListener, String cmd, String subCmd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversation, messageListener, cmd, subCmd}, this, changeQuickRedirect, false, 4050);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Matches only cmd "cs_system" with sub_cmd "cs_worker_link"; it passes the conversation
        // id to the SDK object built here and reports the message as not new.
        if ("cs_system".equals(cmd) && "cs_worker_link".equals(subCmd)) {
            new com.bytedance.im.core.f.a_2(conversation.getConversationId()).c();
            messageListener.onReceiveMsg(conversation, false);
            return true;
        }
        return false;
    }

    private void notifyReceiveMsg(String cmd, String subCmd, int src, Conversation conversation, MessageListener messageListener) {
        if (PatchProxy.proxy(new Object[]{cmd, subCmd, Integer.valueOf(src), conversation, messageListener}, this, changeQuickRedirect, false, 4056).isSupported) {
            return;
        }
        // Starts false, and it stays false for src 2, a null cmd, "cs_message_ext_modify", and a
        // "cs_contact_card" whose sub_cmd is "cs_contact_phone_card".
        boolean isNewMsg = false;
        if (src != 2) {
            if (cmd != null && !"cs_message_ext_modify".equals(cmd) && (!"cs_contact_card".equals(cmd) || !"cs_contact_phone_card".equals(subCmd))) {
                // Example: cmd "cs_system" with sub_cmd "cs_guest_text_typing" and src 1 gives
                // false, while the same cmd with any sub_cmd not in this list gives true.
                if ("cs_system".equals(cmd)) {
                    isNewMsg = (TextUtils.equals(subCmd, "cs_worker_end_req") || TextUtils.equals(subCmd, "cs_worker_transfer_out_req") || TextUtils.equals(subCmd, "cs_guest_text_typing")) ? false : true;
                } else if ("".equals(cmd)) {
                    isNewMsg = (TextUtils.equals(subCmd, "") || TextUtils.equals(subCmd, "cs_scs_transfer_out_req")) ? false : true;
                } else {
                    isNewMsg = !"".equals(cmd);
                }
            }
        }
        messageListener.onReceiveMsg(conversation, isNewMsg);
    }

    public int getUnreadCount(String conversationId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{conversationId}, this, changeQuickRedirect, false, 4060);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Returns 0 when the SDK has no conversation for that id; the cast narrows the count to
        // int.
        Conversation conversation = com.bytedance.im.core.model.a_2.a().a(conversationId);
        if (conversation != null) {
            return (int) conversation.getUnreadCount();
        }
        return 0;
    }

    public void markRead(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4051).isSupported) {
            return;
        }
        // Applies the SDK call to each id in list order; an empty list returns at once, and a null
        // list throws NullPointerException on size().
        int i = 0;
        while (true) {
            if (i >= list.size()) {
                return;
            }
            com.bytedance.im.core.model.a_2.a().b(list.get(i));
            i++;
        }
    }

    /**
     * Created on the first add; because it is a HashSet, a listener added twice is kept once and
     * the call order is not fixed.
     */
    private Set<NewNotifyListener> newNotifyListeners;

    public interface NewNotifyListener {
        void onReceiveNewNotify(boolean newMsg, boolean isCsEnd);
    }

    public void addNewNotifyListener(NewNotifyListener newNotifyListener) {
        if (PatchProxy.proxy(new Object[]{newNotifyListener}, this, changeQuickRedirect, false, 4062).isSupported)
            return;

        if (this.newNotifyListeners == null) {
            this.newNotifyListeners = new HashSet<>();
        }
        this.newNotifyListeners.add(newNotifyListener);
    }

    public void dispatchNewNotify(boolean newMsg, boolean isCsEnd) {
        if (PatchProxy.proxy(new Object[]{new Byte(newMsg ? (byte) 1 : (byte) 0), new Byte(isCsEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4052).isSupported)
            return;

        if (this.newNotifyListeners != null) {
            for (NewNotifyListener listener : this.newNotifyListeners) {
                listener.onReceiveNewNotify(newMsg, isCsEnd);
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4054).isSupported)
            return;

        if (this.imConnection != null) {
            this.imConnection.disconnectAll();
            // Nulling the field turns later sendPacket, pause and reconnect calls into no-ops
            // until connect or login creates a new connection.
            this.imConnection = null;
        }
        com.bytedance.im.core.a.d.a().f();
    }

    /**
     * Holds only one update listener at a time, and setting a new one replaces the old one.
     */
    private ConversationUpdateListener conversationListener;
    public interface ConversationUpdateListener {
        void onConversationMsgUpdate(Message message);
    }
    public void setConversationListener(ConversationUpdateListener listener) {
        this.conversationListener = listener;
    }
    public void clearConversationListener() {
        this.conversationListener = null;
    }

    public interface MessageListener {
        void onReceiveMsg(Conversation conversation, boolean isNewMsg);
    }
}
