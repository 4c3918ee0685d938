// Stand-in for the xbridge SDK's reply to a call: onSuccess with the result, onFailure with a code
// and message. a_2 holds the calls with default arguments under the short names the methods use.
package com.bytedance.ies.xbridge.model.idl;

public interface CompletionBlock<T extends XBaseResultModel> {
    void onSuccess(T result, String msg);

    void onFailure(int code, String msg, T data);

    final class a_2 {
        private a_2() {
        }

        /** onSuccess; a null message (bit 2 of the mask) is "". */
        public static <T extends XBaseResultModel> void a(CompletionBlock<T> callback, T result, String msg, int mask, Object unused) {
            callback.onSuccess(result, msg == null ? "" : msg);
        }

        /** onFailure; data (bit 4 of the mask) defaults to null. */
        public static <T extends XBaseResultModel> void a(CompletionBlock<T> callback, int code, String msg, T data, int mask, Object unused) {
            callback.onFailure(code, msg, (mask & 4) != 0 ? null : data);
        }
    }
}
