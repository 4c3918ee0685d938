/*
 * Acts as the single shared entry point that links four handlers into a fixed chain: TT, then
 * TT-local, then Lite, then Video/Wenda. It hands every insert or query to the head of that chain.
 */
package com.ss.android.account.share.provider;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.ss.android.account.share.provider.lite.LiteHandlerProvider;
import com.ss.android.account.share.provider.tt.TTHandlerProvider;
import com.ss.android.account.share.provider.tt_local.TTLocalHandlerProvider;
import com.ss.android.account.share.provider.video_wenda.VideoAndWendaHandlerProvider;

/**
 * database是否可查询为依赖责任链处理，插入与查询
 */
public class HandleDepend {

    private static final String TAG = HandleDepend.class.getCanonicalName();

    private static HandleDepend instance;

    /**
     * Field initializers run before this constructor body, so all four handlers already exist when
     * they are linked. The Video/Wenda handler gets no successor and ends the chain.
     */
    private HandleDepend(){
        //初始化全局链式
        mTTHandlerProvider.setSuccessor(mTTLocalHandlerProvider);
        mTTLocalHandlerProvider.setSuccessor(mLiteHandlerProvider);
        mLiteHandlerProvider.setSuccessor(mVideoAndWenDaHandlerProvider);
    }

    /**
     * Creates the instance lazily with a double check, so the lock is taken only while the
     * instance is still null; the method is visible only within this package.
     */
    static HandleDepend getInstance() {
        if (instance == null) {
            synchronized (HandleDepend.class) {
                if (instance == null) {
                    instance = new HandleDepend();
                }
            }
        }
        return instance;
    }

    private BaseHandlerProvider mTTHandlerProvider = new TTHandlerProvider();
    private BaseHandlerProvider mLiteHandlerProvider = new LiteHandlerProvider();
    private BaseHandlerProvider mVideoAndWenDaHandlerProvider = new VideoAndWendaHandlerProvider();
    private BaseHandlerProvider mTTLocalHandlerProvider = new TTLocalHandlerProvider();


    /**
     * Always starts at the TT handler; whether later handlers run depends on each handler passing
     * the call along to its successor.
     */
    void insertOrUpdateData(String request, ContentValues userInfo, ContentResolver resolver, int type) {
        if (mTTHandlerProvider != null) {
            mTTHandlerProvider.insertOrUpdateData(request, userInfo, resolver, type);
        }
    }

    void queryData(String request, ContentResolver resolver, int type) {
        if (mTTHandlerProvider != null) {
            mTTHandlerProvider.queryData(request, resolver, type);
        }
    }
}
