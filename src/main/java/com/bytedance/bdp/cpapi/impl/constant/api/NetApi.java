/*
 * Lists network API names for request, download, upload and socket tasks, and a parallel set of
 * inner request, download and upload tasks. Each task kind has a create, an operate and an
 * on-state-change name, and the two request kinds also have a Sync create variant.
 */
package com.bytedance.bdp.cpapi.impl.constant.api;

public class NetApi {
    /**
     * The Sync value differs from the plain one only by its suffix, so the two are separate
     * strings to match on.
     */
    public static final String API_CREATE_REQUEST_TASK = "createRequestTask";
    public static final String API_CREATE_REQUEST_TASK_SYNC = "createRequestTaskSync";
    public static final String API_OPERATE_REQUEST_TASK = "operateRequestTask";
    public static final String API_ON_REQUEST_TASK_STATE_CHANGE = "onRequestTaskStateChange";

    public static final String API_CREATE_DOWNLOAD_TASK = "createDownloadTask";
    public static final String API_OPERATE_DOWNLOAD_TASK = "operateDownloadTask";
    public static final String API_ON_DOWNLOAD_TASK_STATE_CHANGE = "onDownloadTaskStateChange";

    public static final String API_CREATE_UPLOAD_TASK = "createUploadTask";
    public static final String API_OPERATE_UPLOAD_TASK = "operateUploadTask";
    public static final String API_ON_UPLOAD_TASK_STATE_CHANGE = "onUploadTaskStateChange";

    /**
     * Socket tasks have neither an inner counterpart nor a Sync variant.
     */
    public static final String API_CREATE_SOCKET_TASK = "createSocketTask";
    public static final String API_OPERATE_SOCKET_TASK = "operateSocketTask";
    public static final String API_ON_SOCKET_TASK_STATE_CHANGE = "onSocketTaskStateChange";

    /**
     * Here three constant names put INNER before the verb, while every value places Inner after
     * the verb, as in operateInnerRequestTask, so search by value to find these.
     */
    public static final String API_INNER_OPERATE_REQUEST_TASK = "operateInnerRequestTask";
    public static final String API_INNER_CREATE_REQUEST_TASK = "createInnerRequestTask";
    public static final String API_INNER_CREATE_REQUEST_TASK_SYNC = "createInnerRequestTaskSync";
    public static final String API_ON_INNER_REQUEST_TASK_STATE_CHANGE = "onInnerRequestTaskStateChange";

    public static final String API_CREATE_INNER_DOWNLOAD_TASK = "createInnerDownloadTask";
    public static final String API_OPERATE_INNER_DOWNLOAD_TASK = "operateInnerDownloadTask";
    public static final String API_ON_INNER_DOWNLOAD_TASK_STATE_CHANGE = "onInnerDownloadTaskStateChange";

    public static final String API_CREATE_INNER_UPLOAD_TASK = "createInnerUploadTask";
    public static final String API_OPERATE_INNER_UPLOAD_TASK = "operateInnerUploadTask";
    public static final String API_ON_INNER_UPLOAD_TASK_STATE_CHANGE = "onInnerUploadTaskStateChange";
}
