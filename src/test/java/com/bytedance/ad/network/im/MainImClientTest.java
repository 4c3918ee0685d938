/*
 * Drives the app's IM client over the WsChannel link. ImManager is logged in, messages are pushed
 * into its channel, and the listener's isNewMsg flags and the unread counts are checked. A cs_text
 * chat command counts as new and stays unread until markRead. A cs_worker_link system command is
 * reported once as not new. A third test points ImHttpClient at a local HTTP server that cuts its
 * response short and expects the IM SDK callback to receive an IOException.
 */
package com.bytedance.ad.network.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.common.wschannel.WsChannelServer;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.im.core.internal.queue.a.a_2;
import com.bytedance.im.core.internal.queue.a.b;
import com.bytedance.im.core.internal.queue.a.c;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A plain Application hosts these tests, so the app's own Application class and its start tasks do
 * not run first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainImClientTest {

    @Test
    public void messageOnTheImChannelCountsUnreadUntilMarkedRead() throws Exception {
        ImManager im = ImManager.getInstance();
        // The sent count is read before login because WsChannelServer keeps its record of sent
        // messages across tests. The check below expects exactly one more.
        int sentBefore = WsChannelServer.sent().size();
        im.initialize("1", "im-token", null);
        im.login("im-token");
        List<Boolean> received = new ArrayList<>();
        // The listener records only isNewMsg, one entry per delivered message.
        im.addMessageListener((conversation, isNewMsg) -> received.add(isNewMsg));
        // Idling the main looper runs the posted connection work. Afterwards the channel must be
        // connected and the login's one message sent.
        ShadowLooper.idleMainLooper();
        assertTrue(WsChannelServer.isConnected(CrmCallManager.wsChannelId));
        assertEquals(sentBefore + 1, WsChannelServer.sent().size());

        JSONObject payload = new JSONObject()
                .put("conversation_id", "cov-1")
                .put("content", new JSONObject().put("cmd", "cs_text").toString());
        // The payload is a JSON object whose content field is itself a JSON string naming the
        // command. It is sent as UTF-8 bytes on the same channel id the client connected on.
        WsChannelServer.push(new WsChannelMsg(CrmCallManager.wsChannelId, 7L, 0, 0,
                payload.toString().getBytes(StandardCharsets.UTF_8)));

        // A single true, read right after the push, means the message was delivered once, without
        // further idling, and flagged as new.
        assertEquals(Collections.singletonList(true), received);
        // The cs_text message leaves cov-1 with one unread; markRead with that conversation id
        // brings it back to zero.
        assertEquals(1, im.getUnreadCount("cov-1"));
        im.markRead(Collections.singletonList("cov-1"));
        assertEquals(0, im.getUnreadCount("cov-1"));
    }

    @Test
    public void workerLinkCommandIsReportedOnceAsNotNew() throws Exception {
        ImManager im = ImManager.getInstance();
        im.initialize("1", "im-token", null);
        im.login("im-token");
        List<Boolean> received = new ArrayList<>();
        im.addMessageListener((conversation, isNewMsg) -> received.add(isNewMsg));
        ShadowLooper.idleMainLooper();

        // The payload has the same shape as the chat message, but the command is cs_system with
        // sub_cmd cs_worker_link, on conversation cov-2.
        JSONObject payload = new JSONObject()
                .put("conversation_id", "cov-2")
                .put("content", new JSONObject().put("cmd", "cs_system").put("sub_cmd", "cs_worker_link").toString());
        WsChannelServer.push(new WsChannelMsg(CrmCallManager.wsChannelId, 8L, 0, 0,
                payload.toString().getBytes(StandardCharsets.UTF_8)));

        // A single false means the command reached the listener once and was not flagged as new.
        assertEquals(Collections.singletonList(false), received);
    }

    @Test
    public void responseCutShortReachesTheImSdkAsAFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/im", exchange -> {
            // promises 100 bytes, sends 10 and closes
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        server.start();
        // The callback may run on another thread, so its result is handed over through a blocking
        // queue.
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/im";
            // The request carries the URL, a protobuf content type and a one-byte body. Both
            // callback methods put their argument in the queue, so a response arriving by mistake
            // fails the instanceof check instead of timing out.
            ImHttpClient.getInstance().sendRequest(new b(url, "application/x-protobuf", new byte[]{1}), new a_2() {
                @Override
                public void a(c response, String logId, String extra, int code) {
                    results.add(response);
                }

                @Override
                public void a(Exception error, String logId, String extra, int code) {
                    results.add(error);
                }
            }, "im-token", 1);
            // poll returns null after 20 seconds with nothing queued, which also fails the check.
            assertTrue(results.poll(20, TimeUnit.SECONDS) instanceof IOException);
        } finally {
            // stop(0) closes the server without a grace period, even when the assertion failed.
            server.stop(0);
        }
    }
}
