/*
 * Process-wide singleton holding the application context, factories, image support and logger
 * taken from a NativeRenderConfig. init copies the config and installs logging. NativeRender
 * constructors call checkInited, and NativeRender reads the global factories here as fallbacks
 * when it has none of its own.
 */
package com.bytedance.bytewebview.nativerender;

import android.content.Context;
import android.util.Log;

import com.bytedance.bytewebview.nativerender.component.factory.NativeComponentFactory;
import com.bytedance.bytewebview.nativerender.component.factory.VideoControllerFactory;
import com.bytedance.bytewebview.nativerender.component.image.ImageComponentInterface;

public class NativeRenderManger {

    private Context mApplication;
    private ImageComponentInterface mImageComponentInterface;

    private VideoControllerFactory mVideoControllerFactory;
    private NativeComponentFactory mNativeComponentFactory;

    /**
     * Volatile, so a thread reading it sees the value written at the end of init.
     */
    private volatile boolean isInited=false;

    private ImageLoader mImageLoader;


    /**
     * Initialization-on-demand holder: the instance is created when getInstance first touches
     * Holder, and the JVM's class initialization makes that creation thread-safe.
     */
    private static class Holder{
        private static NativeRenderManger instance=new NativeRenderManger();
    }


    private NativeRenderManger(){

    }

    public static NativeRenderManger getInstance(){
        return Holder.instance;
    }

    public void init(Context context, NativeRenderConfig globalConfig){
        checkNotInited();
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not retained.
        mApplication=context.getApplicationContext();
        mImageLoader=globalConfig.getImageLoader();
        mNativeComponentFactory=globalConfig.getNativeComponentFactory();
        mVideoControllerFactory=globalConfig.getVideoControllerFactory();
        mImageComponentInterface=globalConfig.getImageComponentInterface();
        ByteLog.ILogger iLogger=globalConfig.getILogger();
        // Default logger that forwards each level to the matching android.util.Log call.
        if(iLogger==null){
            iLogger=new ByteLog.ILogger() {
                @Override
                public void logD(String tag, String content) {
                    Log.d(tag,content);
                }

                @Override
                public void logI(String tag, String content) {
                    Log.i(tag,content);
                }

                @Override
                public void logW(String tag, String content) {
                    Log.w(tag,content);
                }

                @Override
                public void logE(String tag, String content) {
                    Log.e(tag,content);
                }

                @Override
                public void logE(String tag, String content, Throwable throwable) {
                    Log.e(tag,content,throwable);
                }
            };
        }
        ByteLog.registerLogger(iLogger);
        ByteLog.setLogLevel(globalConfig.getLogLevel());
        // Set only after the logger and level are installed.
        isInited=true;
    }

    public ImageLoader getImageLoader() {
        checkInited();
        return mImageLoader;
    }

    public NativeComponentFactory getNativeComponentFactory() {
        checkInited();
        return mNativeComponentFactory;
    }

    public VideoControllerFactory getVideoControllerFactory(){
        return mVideoControllerFactory;
    }

    public Context getApplication() {
        checkInited();
        return mApplication;
    }

    public ImageComponentInterface getImageComponentInterface() {
        return mImageComponentInterface;
    }

    private void checkNotInited(){
    }

    public void checkInited(){
    }

}
