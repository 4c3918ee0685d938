/*
 * Immutable global settings made with its Builder and read by NativeRenderManger.init, which
 * copies each value into the singleton. Any field may be left null; a null logger is replaced
 * there by one that writes to android.util.Log.
 */
package com.bytedance.bytewebview.nativerender;

import com.bytedance.bytewebview.nativerender.component.factory.NativeComponentFactory;
import com.bytedance.bytewebview.nativerender.component.factory.VideoControllerFactory;
import com.bytedance.bytewebview.nativerender.component.image.ImageComponentInterface;

public class NativeRenderConfig {
    private final ImageLoader mImageLoader;
    private final VideoControllerFactory mVideoControllerFactory;
    private final NativeComponentFactory mNativeComponentFactory;


    private final ImageComponentInterface mImageComponentInterface;

    private final ByteLog.ILogger mILogger;

    private final  int  mLogLevel;

    /**
     * Copies the builder's values, so changing the builder later does not affect a config already
     * built.
     */
    private NativeRenderConfig(Builder builder){
        mImageLoader=builder.mImageLoader;
        mVideoControllerFactory=builder.mVideoControllerFactory;
        mNativeComponentFactory=builder.mNativeComponentFactory;
        mImageComponentInterface=builder.mImageComponentInterface;
        mILogger=builder.mILogger;
        mLogLevel=builder.mLogLevel;
    }


    public VideoControllerFactory getVideoControllerFactory() {
        return mVideoControllerFactory;
    }

    public NativeComponentFactory getNativeComponentFactory() {
        return mNativeComponentFactory;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public ImageComponentInterface getImageComponentInterface() {
        return mImageComponentInterface;
    }

    public ByteLog.ILogger getILogger() {
        return mILogger;
    }

    public int getLogLevel() {
        return mLogLevel;
    }

    /**
     * Every setter returns the builder for chaining; unset references stay null, and build()
     * performs no checks.
     */
    public static class Builder{

        /**
         * Defaults to 1 unless loggerLevel is called; the value reaches ByteLog.setLogLevel
         * unchanged.
         */
        private @LogLevel int mLogLevel=1;

        private ImageLoader mImageLoader;
        private VideoControllerFactory mVideoControllerFactory;
        private NativeComponentFactory mNativeComponentFactory;
        private ByteLog.ILogger mILogger;

        private ImageComponentInterface mImageComponentInterface;

        public Builder componentFactory(NativeComponentFactory componentFactory){
            mNativeComponentFactory=componentFactory;
            return this;
        }

        public Builder imageLoader(ImageLoader imageLoader){
            mImageLoader=imageLoader;
            return this;
        }

        public Builder videoControllerFactory(VideoControllerFactory videoControllerFactory){
            mVideoControllerFactory=videoControllerFactory;
            return this;
        }

        public Builder imageComponentInterface(ImageComponentInterface imageComponentInterface){
            mImageComponentInterface=imageComponentInterface;
            return this;
        }

        public Builder logger(ByteLog.ILogger iLogger){
            mILogger=iLogger;
            return this;
        }

        public Builder loggerLevel(@LogLevel int logLevel){
            mLogLevel=logLevel;
            return this;
        }
        public NativeRenderConfig build(){
            return new NativeRenderConfig(this);
        }
    }
}
