/*
 * Integer result codes shared by the comment network layer: message codes for a finished or failed
 * request, and error codes that tell connection, timeout, server, API and session failures apart.
 */
package com.bytedance.components.comment.network;

/**
 * 定义了所有的返回码，统一管理。
 */
public class CommentNetConstants {
    public final static int MSG_OK = 10;
    public final static int MSG_ERROR = 11;
    public final static int MSG_POST_OK = 1009;

    public final static int OP_ERROR_NO_CONNECTION = 12;
    public final static int OP_ERROR_NETWORK_TIMEOUT = 14;
    public final static int OP_ERROR_NETWORK_ERROR = 15;
    public final static int OP_ERROR_INTERUPTED = 22;

    public final static int OP_ERROR_SERVER_ERROR = 16;
    public final static int OP_ERROR_API_ERROR = 17;
    public final static int OP_ERROR_UNKNOWN = 18;
    public final static int OP_ERROR_SERVICE_UNAVAILABLE = 19;


    public final static int OP_ERROR_RESPONSE_LENGTH_EXCEED = 20;
    public final static int OP_ERROR_CONNECT_TIMEOUT = 13;
    public final static int OP_ERROR_SSL = 21;
    public final static int OP_ERROR_HIJACK_DATA = 23;

    /**
     * Expired session has its own code, apart from the other error codes, which run from 12 to 23.
     */
    public static final int OP_ERROR_SESSION_EXPIRE = 105;
}
