// Stand-in for TTNet's request-ticket hook: the app hands in the processor that checks request
// tickets and reports set-cookie events; this network stand-in issues no tickets, so it only keeps it.
package com.bytedance.ttnet.utils;

import com.bytedance.ttnet.http.HttpRequestInfo;

import org.json.JSONObject;

public class RequestTicketUtil {
    private static volatile IRequestTicketProcessor sProcessor;

    public interface IRequestTicketProcessor {
        void checkReqTicket(String method, String url, String params, HttpRequestInfo requestInfo);

        void sendSetCookieEvent(String tag, String label, int value, boolean isAd, JSONObject extraObject);
    }

    public static void setRequestTicketProcessor(IRequestTicketProcessor processor) {
        sProcessor = processor;
    }
}
