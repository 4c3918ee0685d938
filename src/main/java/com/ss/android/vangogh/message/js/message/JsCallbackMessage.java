/*
 * Bus message asking a JS runtime to run a callback by id with optional string params; the
 * ExecuteAndRemove flag chooses which JS function name getJsMethod reports.
 */
package com.ss.android.vangogh.message.js.message;

public class JsCallbackMessage extends BaseJsMessage {
    private int mCallbackId;
    /**
     * Stays null when invokeCallback receives no params.
     */
    private String mParams;
    private boolean mExecuteAndRemove;
    
    public JsCallbackMessage() {
        super();
    }
    
    /**
     * 方法Id
     *
     * @return
     */
    public int getCallbackId() {
        return mCallbackId;
    }
    
    /**
     * 设置方法Id
     *
     * @param callbackId
     */
    public void setCallbackId(int callbackId) {
        this.mCallbackId = callbackId;
    }
    
    /**
     * 方法参数
     * @return
     */
    public String getParams() {
        return mParams;
    }
    
    /**
     * 设置方法参数
     * @param params
     */
    public void setParams(String params) {
        mParams = params;
    }
    
    /**
     * 方法回调成功并移除
     * @return
     */
    public boolean isExecuteAndRemove() {
        return mExecuteAndRemove;
    }
    
    /**
     * 设置方法回调成功并移除
     * @param executeAndRemove
     */
    public void setExecuteAndRemove(boolean executeAndRemove) {
        mExecuteAndRemove = executeAndRemove;
    }
    
    /**
     * 获取当前方法的具体调用名称
     * @return
     */
    public String getJsMethod() {
        // True gives "invokeCallBack"; false, the default, gives "van.emitEvent".
        return isExecuteAndRemove() ? "invokeCallBack" : "van.emitEvent";
    }
    
    /**
     * 创建JsCallbackMessage
     *
     * @return
     */
    public static JsCallbackMessage obtain() {
        // Returns a new instance on each call, with fields at 0, null and false.
        return new JsCallbackMessage();
    }
}
