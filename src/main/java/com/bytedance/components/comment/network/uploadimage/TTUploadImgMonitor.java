/*
 * Collects the measurements of one image upload in public fields and reports them as a JSON
 * payload through ICommentMonitorService. Callers fill the fields, then call sendMonitorLog. The
 * stat key is ugc_upload_pic, or ugc_upload_pic_resend when isResend is set.
 */
package com.bytedance.components.comment.network.uploadimage;

import android.text.TextUtils;

import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONObject;

public class TTUploadImgMonitor {
    private static final String UGC_UPLOAD_PIC = "ugc_upload_pic";
    private static final String UGC_UPLOAD_PIC_RESEND = "ugc_upload_pic_resend";
    private static final String STAT_ERROR_CODE = "err_no";
    private static final String STAT_ERROR_TIP = "err_tip";
    private static final String STAT_PIC_TYPE = "type";
    private static final String STAT_UPLOAD_TIME = "time"; //ms
    private static final String STAT_ORIGIN_SIZE = "o_s"; //byte
    private static final String STAT_COMPRESS_STRA = "stra";
    private static final String STAT_ORI_IMG_PATH = "path"; //string
    private static final String STAT_PIC_SIZE = "c_s"; //byte
    private static final String STAT_EXCEPTION_MSG = "exception_msg";

    /**
     * The defaults describe a successful upload with nothing measured, and any field left unset is
     * reported with its default value.
     */
    public int mErrorCode = 0;
    public String mErrorTip = "";
    public int mPicType = 0;
    public long mUploadTime = 0;
    public long mOriginSize = 0;
    public String mImgPath = "";
    public long mCompressSize = 0;
    public int mCompressStra = 0;
    public String exceptionMsg = "";
    public boolean isResend = false;



    public void sendMonitorLog(){
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(STAT_ERROR_CODE, mErrorCode);
            // err_tip is left out when empty, while the other keys are written on every call, even
            // an empty path or exception message.
            if (!TextUtils.isEmpty(mErrorTip)) {
                jsonObject.put(STAT_ERROR_TIP, mErrorTip);
            }
            jsonObject.put(STAT_PIC_TYPE, mPicType);
            jsonObject.put(STAT_UPLOAD_TIME, mUploadTime); //ms
            jsonObject.put(STAT_COMPRESS_STRA, mCompressStra);
            jsonObject.put(STAT_ORIGIN_SIZE, mOriginSize); //byte
            jsonObject.put(STAT_PIC_SIZE, mCompressSize); //byte
            jsonObject.put(STAT_ORI_IMG_PATH, mImgPath); //string
            jsonObject.put(STAT_EXCEPTION_MSG, exceptionMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String statKey = UGC_UPLOAD_PIC;
        if(isResend){
            statKey = UGC_UPLOAD_PIC_RESEND;
        }

        ICommentMonitorService service = ServiceManager.getService(ICommentMonitorService.class);
        // With no registered service the log is dropped without any error.
        if(service != null){
           service.onCommentCommonMonitor(statKey, mErrorCode, jsonObject);
        }
    }
}
