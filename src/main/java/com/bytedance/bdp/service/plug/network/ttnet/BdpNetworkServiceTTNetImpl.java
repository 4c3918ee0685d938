/*
 * Implements BdpNetworkService over a call-based HTTP client and a reflectively loaded Cronet
 * websocket. The synchronous request turns a BdpRequest into headers, a host, a path, query
 * parameters and an HTTP verb, then builds a call on the BdpNetworkTTNetApi object for that host.
 * It executes the call and copies the status, merged headers, body stream and metrics into a
 * BdpResponse. Failures are reported as a code and message on that response instead of being
 * thrown. The listener overload runs the same method on an IO thread, and createWsClient reshapes
 * websocket events so that connected reports come from the feedback log.
 */
package com.bytedance.bdp.service.plug.network.ttnet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.bdp.appbase.base.log.BdpLogger;
import com.bytedance.bdp.appbase.debug.DebugUtil;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.bdpbase.util.JsonUtils;
import com.bytedance.bdp.serviceapi.defaults.network.BdpCancelExecutor;
import com.bytedance.bdp.serviceapi.defaults.network.BdpHostRequest;
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkMetric;
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkService;
import com.bytedance.bdp.serviceapi.defaults.network.BdpRequest;
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponse;
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponseListener;
import com.bytedance.bdp.serviceapi.defaults.network.BdpWsClient;
import com.bytedance.bdp.serviceapi.defaults.network.IBdpHostNetCall;
import com.bytedance.bdp.serviceapi.defaults.thread.BdpThreadService;
import com.bytedance.common.utility.l;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.cronet.websocket.IMessageReceiveListener;
import com.bytedance.frameworks.baselib.network.http.cronet.websocket.IWsClient;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.util.o;
import com.bytedance.retrofit2.ab;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.client.a_2;
import com.bytedance.retrofit2.client.b;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.f;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.b.e;
import com.bytedance.ttnet.e.d;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BdpNetworkServiceTTNetImpl implements BdpNetworkService {
    private static final String TAG = "bdp_BdpNetworkServiceTTNetImpl";

    /**
     * Resolved by name in tryResolveWsClient. When this class is absent, createWsClient returns
     * null.
     */
    private static final String CRONET_CHANNEL_IMPL_CLASS = "org.chromium.wschannel.WsClient";
    /**
     * These are the values reported under __MP_TRANSPORT_PROTOCOL on connect, chosen by the
     * using_quic flag of the feedback log.
     */
    public static final String TRANSPORT_PROTOCOL_QUIC = "quic";
    public static final String TRANSPORT_PROTOCOL_TCP = "tcp";

    @Override
    public BdpResponse request(Context context, BdpRequest req) {
        BdpResponse response = new BdpResponse();

        // When l.a matches the URL, the method returns early with only this message set, and no
        // call is built.
        if (l.a(req.getUrl())) {
            response.setMessage("url is null");
            return response;
        }

        // A null body is replaced with an empty array, so every body-carrying verb below gets a
        // non-null payload.
        byte[] reqData = req.getData() != null ? req.getData() : new byte[0];

        // Connect, read and write timeouts plus the force-handle flag travel with whichever call
        // is built below.
        e TTNetReqContext = getRequestContext(req);

        List<a_2> reqHeaders = new ArrayList<>();

        if (req.getHeaders() != null && !req.getHeaders().isEmpty()) {
            Set<Map.Entry<String, String>> entries = req.getHeaders().entrySet();
            for (Map.Entry<String, String> entry : entries) {
                reqHeaders.add(new a_2(entry.getKey(), entry.getValue()));
            }
        }

        String host;
        String path;
        LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
        Pair<String, String> pair;
        try {
            // queryParam is passed to o.a and then sent with the call. An IOException here returns
            // code -1 with the message "class:message,-1" and the exception attached.
            pair = o.a(req.getUrl(), queryParam);
        } catch (IOException e) {
            response.setMessage(e.getClass() + ":" + e.getMessage() + "," + -1);
            response.setCode(-1);
            response.setThrowable(e);
            return response;
        }
        host = pair.first;
        path = pair.second;
        // When d.a gives null, no call is made and the response is returned with nothing set on
        // it.
        BdpNetworkTTNetApi api = d.a(host, BdpNetworkTTNetApi.class);

        if (api != null) {
            b_2 call;
            String reqMethod = req.getMethod();
            int methodTag = -1;
            // Names are matched exactly and case-sensitively. Anything unmatched, such as "POST"
            // or a lower-case "get", keeps tag -1 and falls to the post branch.
            switch (reqMethod) {
                case "GET":
                    methodTag = 0;
                    break;
                case "PUT":
                    methodTag = 1;
                    break;
                case "DELETE":
                    methodTag = 2;
                    break;
                case "OPTIONS":
                    methodTag = 3;
                    break;
                case "HEAD":
                    methodTag = 4;
                    break;
                case "PATCH":
                    methodTag = 5;
                    break;
            }

            boolean needAddCommonParam = req.isNeedAddCommonParam();

            switch (methodTag) {
                case 0: // GET
                    // Streaming GETs use getStream and the others use getRaw. Neither sends the
                    // request body.
                    if (req.isResponseStreaming()) {
                        call = api.getStream(Integer.MAX_VALUE, path, queryParam,
                                reqHeaders, TTNetReqContext, needAddCommonParam);
                    } else {
                        call = api.getRaw(Integer.MAX_VALUE, path, queryParam, reqHeaders, TTNetReqContext, needAddCommonParam);
                    }
                    break;
                case 1: // PUT
                    call = api.put(Integer.MAX_VALUE, path, queryParam,
                            new f(null, reqData),
                            reqHeaders, TTNetReqContext, needAddCommonParam);
                    break;
                case 2: // DELETE
                    call = api.delete(Integer.MAX_VALUE, path, queryParam,
                            new f(null, reqData),
                            reqHeaders, TTNetReqContext, needAddCommonParam);
                    break;
                case 4: // HEAD
                    // This Accept-Encoding: identity header is added only on the HEAD branch.
                    reqHeaders.add(new a_2("Accept-Encoding", "identity"));
                    call = api.head(Integer.MAX_VALUE, path, queryParam, reqHeaders, TTNetReqContext, needAddCommonParam);
                    break;
                case 3: // OPTIONS
                    call = api.options(Integer.MAX_VALUE, path, queryParam,
                            new f(null, reqData),
                            reqHeaders, TTNetReqContext, needAddCommonParam);
                    break;
                case 5: // PATCH
                    call = api.patch(Integer.MAX_VALUE, path, queryParam,
                            new f(null, reqData),
                            reqHeaders, TTNetReqContext, needAddCommonParam);
                    break;
                // POST and any unrecognised verb, for example "CONNECT", go through api.post with
                // the request body.
                default:
                    // POST and any other method
                    call = api.post(Integer.MAX_VALUE, path, queryParam,
                            new f(null, reqData),
                            reqHeaders, TTNetReqContext, needAddCommonParam);
                    break;
            }

            try {
                // The cancel executor holds the call only weakly, so doCancel does nothing once
                // the call has been collected. It is installed before execute() so that a cancel
                // can reach the call while it runs.
                WeakReference<b_2> callRef = new WeakReference<>(call);
                req.setCancelExecutor(new BdpCancelExecutor() {
                    @Override
                    public void doCancel() {
                        b_2 call = callRef.get();
                        if (call != null) {
                            call.cancel();
                        }
                    }
                });
                ab ttNetResponse = call.execute();
                b originReponse = ttNetResponse.a();

                // Metric failures are printed and swallowed, so they never change the response.
                try {
                    Object outInfo = originReponse.g();
                    collectMetrics(context, response.getNetworkMetric(), outInfo);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Repeated header names are merged into one comma-joined value. For example,
                // Set-Cookie: a followed by Set-Cookie: b gives "a,b". A stored null value is
                // overwritten instead of joined.
                List<a_2> resHeader = originReponse.d();
                if (resHeader != null) {
                    for (a_2 h : resHeader) {
                        String key = h.a();
                        String value = h.b();
                        if (response.getHeaders().containsKey(key)) {
                            if (response.getHeaders().get(key) == null) {
                                response.getHeaders().put(key, value);
                            } else {
                                String newValue = (response.getHeaders().get(key)) + "," + value;
                                response.getHeaders().put(key, newValue);
                            }
                        } else {
                            response.getHeaders().put(key, value);
                        }
                    }
                }

                // The status also selects where the body comes from. A status of exactly 200 reads
                // e(), and any other status reads f().
                response.setCode(ttNetResponse.b());
                response.setMessage(originReponse.c());

                if (ttNetResponse.b() == 200) {
                    // A null body becomes an empty body. A non-null body that is not a TypedInput
                    // leaves the body unset.
                    if (ttNetResponse.e() == null) {
                        response.setBody("", 0, null);
                    } else if (ttNetResponse.e() instanceof TypedInput) {
                        TypedInput in = (TypedInput) ttNetResponse.e();
                        response.setBody(in.mimeType(), originReponse.e().length(), in.in());
                        response.setContentLength(originReponse.e().length());
                    }
                } else {
                    if (ttNetResponse.f() == null) {
                        response.setBody("", 0, null);
                    } else if (ttNetResponse.f() instanceof TypedInput) {
                        TypedInput in = ttNetResponse.f();
                        response.setBody(in.mimeType(), originReponse.e().length(), in.in());
                        response.setContentLength(ttNetResponse.f().length());
                    }
                }
            } catch (HttpResponseException e) {
                // HttpResponseException and CronetIOException supply their own codes, a() and c(),
                // which become the response code. The message has the form "class:message,code".
                response.setMessage(e.getClass() + ":" + e.getMessage() + "," + e.a());
                response.setCode(e.a());
                response.setThrowable(e);
            } catch (CronetIOException e) {
                response.setMessage(e.getClass() + ":" + e.getMessage() + "," + e.c());
                response.setCode(e.c());
                response.setThrowable(e);
            } catch (Exception e) {
                // Any other exception ends as code -1 with the same message format.
                response.setMessage(e.getClass() + ":" + e.getMessage() + "," + -1);
                response.setCode(-1);
                response.setThrowable(e);
            }
        }

        return response;
    }

    /**
     * Only an outInfo of type http.a_2 updates the metric; any other value leaves it unchanged.
     * The method is protected, so a subclass can override it.
     */
    protected void collectMetrics(Context context, BdpNetworkMetric metric, Object outInfo) {
        if (outInfo instanceof com.bytedance.frameworks.baselib.network.http.a_2) {
            com.bytedance.frameworks.baselib.network.http.a_2 responseSource =
                    (com.bytedance.frameworks.baselib.network.http.a_2) outInfo;
            metric.update(BdpTTNetHelper.convertNetworkMetric(responseSource, null));
        }
    }

    @Override
    public void request(final Context context, final BdpRequest req, final BdpResponseListener listener) {
        // The blocking request runs through executeIO, so a non-null listener is called on that IO
        // thread, not on the caller's thread.
        BdpThreadService threadService = BdpManager.getInst().getService(BdpThreadService.class);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BdpResponse response = request(context, req);
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        };
        threadService.executeIO(runnable);
    }

    @Override
    public IBdpHostNetCall newCall(BdpHostRequest req) {
        // A request goes to BdpTTNetRawCall only when its bdp_ttnet_request_type header is exactly
        // "raw". A missing header compares as null and selects BdpTTNetRetrofitCall.
        if (TextUtils.equals("raw",
                req.getHeaders().getHeaderString("bdp_ttnet_request_type"))) {
            return new BdpTTNetRawCall(req);
        } else {
            return new BdpTTNetRetrofitCall(req);
        }
    }

    @Override
    public String getLibName() {
        return "ttnet";
    }

    @Override
    public Pair<String, String> getDyeRequestTagHeader(boolean mp, boolean apiPath) {
        // Both overloads return null for every combination of arguments.
        return null;
    }

    @Override
    public Pair<String, String> getDyeRequestTagHeader(boolean mp) {
        return null;
    }

    @Override
    public BdpWsClient createWsClient(final BdpWsClient.OnStateChangeListener listener) {
        IWsClient client;
        // Any Throwable during reflection or construction, and any null client, makes this method
        // return null.
        try {
            client = tryResolveWsClient(new IMessageReceiveListener() {
                // Codes 4, 3 and 2 are only stored, not forwarded. The connected report is sent
                // later from onFeedBackLog with the stored URL and JSON.
                private final int STATE_CONNECTED = 4;// 连接成功
                private final int STATE_CLOSED = 3;// 连接断开
                private final int STATE_FAILED = 2;// 连接失败
                private String mURL;
                private String mJSON;

                @Override
                public void onConnection(int i, String s, JSONObject jsonObject) {
                    if (DebugUtil.DEBUG) {
                        BdpLogger.d(TAG, "onConnection:", i);
                    }
                    if (listener == null) {
                        return;
                    }
                    // A null jsonObject is sent as "{}".
                    String json = "{}";
                    if (jsonObject != null) {
                        json = String.valueOf(jsonObject);
                    }

                    // Only codes other than 4, 3 and 2 go straight to the listener. For example,
                    // code 1 is forwarded immediately.
                    switch (i) {
                        case STATE_CONNECTED:
                        case STATE_CLOSED:
                        case STATE_FAILED:
                            this.mURL = s;
                            this.mJSON = json;
                            return;
                    }

                    listener.onConnStateChange(i, s, json);
                }

                @Override
                public void onMessage(byte[] bytes, int i) {
                    if (DebugUtil.DEBUG) {
                        BdpLogger.d(TAG, "onMessage:", i);
                    }
                    if (listener == null) {
                        return;
                    }
                    // The raw message type is mapped with originType2SocketDataType before it
                    // reaches the listener.
                    listener.onMessage(bytes, originType2SocketDataType(i));
                }

                @Override
                public void onFeedBackLog(String s) {
                    if (DebugUtil.DEBUG) {
                        BdpLogger.d(TAG, "onFeedBackLog:", s);
                    }
                    if (listener == null) {
                        return;
                    }
                    JSONObject logJson = JsonUtils.safeToJsonObj(s);
                    // Logs without ws_state fall back to the optInt default of -1 and are dropped.
                    int state = logJson.optInt("ws_state", -1);
                    if (state == -1) {
                        return;
                    }

                    // ws_state 0 becomes a connected event: the JSON stored by onConnection is
                    // extended with the response header, the protocol and the whole log. ws_state
                    // 1 or 3 becomes a closed event whose third argument is ws_error. Other
                    // states, such as 2, are ignored. Both events use the mURL stored earlier.
                    if (state == 0/*connected*/) {
                        String transportProtocol = logJson.optBoolean("using_quic") ?
                                TRANSPORT_PROTOCOL_QUIC : TRANSPORT_PROTOCOL_TCP;
                        JSONObject json = JsonUtils.safeToJsonObj(mJSON);
                        JsonUtils.safePutStr(json, "__MP_RESP_HEADER", logJson.optString("response_header"));
                        JsonUtils.safePutStr(json, "__MP_TRANSPORT_PROTOCOL", transportProtocol);
                        JsonUtils.safePutObj(json, "__MP_LOG", logJson);
                        listener.onConnStateChange(STATE_CONNECTED, mURL, String.valueOf(json));
                    } else if (state == 1/*closed*/ || state == 3/*net_error*/) {
                        String error = logJson.optString("ws_error");
                        listener.onConnStateChange(STATE_CLOSED, mURL, error);
                    }
                }
            });
            if (client == null) {
                return null;
            }
        } catch (Throwable e) {
            // ignore
            return null;
        }

        // The listener built above stays attached to the client wrapped here.
        return new BdpWsClientImpl(client);
    }

    @Override
    public void preConnect(String url) throws Throwable {
        // Any exception from preconnectUrl propagates to the caller.
        TTNetInit.preconnectUrl(url);
    }

    /**
     * try to create a cronet socket client
     */
    private static IWsClient tryResolveWsClient(IMessageReceiveListener listener) throws Exception {
        Class<?> cls = null;
        try {
            // Any lookup failure leaves cls null and is rethrown below as ClassNotFoundException,
            // which createWsClient catches.
            cls = Class.forName(CRONET_CHANNEL_IMPL_CLASS);
        } catch (Throwable e) {
            // ignore
        }
        if (cls == null) {
            throw new ClassNotFoundException(CRONET_CHANNEL_IMPL_CLASS + " class not found");
        }
        // The class must declare a constructor that takes exactly one IMessageReceiveListener. An
        // instance that is not an IWsClient yields null instead of an exception.
        Constructor<?> constructor = cls.getDeclaredConstructor(IMessageReceiveListener.class);
        Object object = constructor.newInstance(listener);
        if (object instanceof IWsClient) {
            return ((IWsClient) object);
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null request. Otherwise it copies the connect, read and write timeouts
     * and the force-handle flag into fields c, d, e and j.
     */
    public e getRequestContext(BdpRequest request) {

        e requestContext = null;
        if (request != null) {
            requestContext = new e();
            requestContext.c = (request.getConnectTimeOut());
            requestContext.d = (request.getReadTimeOut());
            requestContext.e = (request.getWriteTimeOut());
            requestContext.j = (request.isForceHandleResponse());
        }

        return requestContext;
    }

    // Maps the websocket message type to the socket data type; unknown types map to 0.
    private static int originType2SocketDataType(int origin) {
        // For example, 2 gives 2 and 5 gives 0.
        if (origin == 1) {
            return 1;
        }
        if (origin == 2) {
            return 2;
        }

        return 0;
    }
}
