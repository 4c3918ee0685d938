/*
 * Owns one native recorder instance and hands out Java wrappers for its sub-controls. Each getter
 * caches one wrapper per VERecorderControlType and creates it by reflection on first use. It then
 * asks native code for the current sub-control handle and binds it, returning null when that
 * handle is zero. A built-in common callback reacts to info code 1051 by starting the camera with
 * the parameters last stored by setCameraParam, which VERecordPreviewControl.startCameraCapture
 * sets before posting that code. The native instance is released only in finalize.
 */
package com.ss.android.vesdk.internal.apiimpl;

import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.vesdk.IVEEffectConfigControl;
import com.ss.android.vesdk.IVEEffectSlamControl;
import com.ss.android.vesdk.IVEEffectStickerControl;
import com.ss.android.vesdk.IVEPreviewControl;
import com.ss.android.vesdk.IVERecorderBusiness;
import com.ss.android.vesdk.VERecorderCommonCallBack;
import com.ss.android.vesdk.camera.CameraStartParam;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.constants.VERecorderControlType;
import com.ss.android.vesdk.entities.RecorderInitParam;
import com.ss.android.vesdk.internal.bundle.RecorderBundleConverter;
import com.ss.android.vesdk.internal.jni.TERecordBusinessJNI;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class VERecorderBusiness implements IVERecorderBusiness {


    /**
     * Entries are never removed, so repeated getter calls reuse the same wrapper and rebind its
     * handle.
     */
    private final Map<VERecorderControlType, NativeControl> controlMap = new HashMap<>();

    /**
     * Set once in the constructor and never reset, so finalize relies only on its nonzero check.
     */
    private final long nativeHandle;

    /**
     * Null until setCameraParam runs; an info code 1051 before then passes null to the camera.
     */
    private CameraStartParam cameraParam;
    private TECamera camera = new TECamera();

    /**
     * Registered in the constructor. Only info code 1051 is acted on, and onError does nothing.
     */
    private VERecorderCommonCallBack commonCallBack = new VERecorderCommonCallBack() {
        @Override
        public void onInfo(int i, int i1, float v, String s) {
            switch (i) {
                case 1051 : {
                    getCamera().start(cameraParam);
                    break;
                }
            }
        }

        @Override
        public void onError(int i, int i1, float v, String s) {

        }
    };
    VERecorderBusiness() {
        // The native instance must exist first, because registering the callback needs its handle.
        nativeHandle = TERecordBusinessJNI.createNativeInstance();
        TERecordBusinessJNI.addRecorderCommonCallBack(nativeHandle, commonCallBack);
    }


    public static IVERecorderBusiness create() {
        return new VERecorderBusiness();
    }


    @Override
    protected void finalize() {
        // Runs at garbage collection; cached wrappers release their own handles through their own
        // finalize or destroy.
        if (nativeHandle != 0) {
            TERecordBusinessJNI.destroyNativeInstance(nativeHandle);
        }
    }

    public TECamera getCamera() {
        return camera;
    }

    public void setCameraParam(CameraStartParam cameraParam) {
        this.cameraParam = cameraParam;
    }

    /**
     * 录制初始化
     */
    @Override
    public int initRecorder(RecorderInitParam initBuilder) {
        TEBundle bundle = RecorderBundleConverter.initParamToBundle(initBuilder);
        return TERecordBusinessJNI.init(nativeHandle, bundle.getHandle());
    }

    /**
     * 开始录制
     */
    @Override
    public int startRecorder() {
        return TERecordBusinessJNI.start(nativeHandle);
    }

    /**
     * 停止录制
     */
    @Override
    public int stopRecorder() {
        return TERecordBusinessJNI.stop(nativeHandle);
    }

    /**
     * 反初始化
     */
    @Override
    public int uninitRecorder() {
        return TERecordBusinessJNI.uninit(nativeHandle);
    }

    /**
     * 获取特效贴纸控制接口 {@link IVEEffectStickerControl}
     *
     * @return 对象为空，说明暂时不支持该功能
     */
    @Override
    public IVEEffectStickerControl getEffectStickerController() {
        // On first call the class is loaded by name and built with its public no-arg constructor,
        // and any reflection failure becomes a RuntimeException.
        NativeControl native2JavaControl = controlMap.get(VERecorderControlType.EFFECT_STICKER_CONTROL);
        if (native2JavaControl == null) {
            try {
                Class<?> cls = Class.forName("com.ss.android.vesdk.internal.apiimpl" +
                        ".VERecordEffectStickerController");
                Constructor<?> declaredConstructor = cls.getConstructor();
                native2JavaControl = (NativeControl) declaredConstructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Current control not supported, please contact VESDK " +
                        "developer for technical support.");

            }
            // Cached before the handle check, so the wrapper stays in the map even when null is
            // returned.
            controlMap.put(VERecorderControlType.EFFECT_STICKER_CONTROL, native2JavaControl);
        }
        // Fetched on every call, so the wrapper is rebound to whatever control the native side
        // reports now.
        long handle = TERecordBusinessJNI.getEffectStickerControl(nativeHandle);
        if (handle == 0) {
            return null;
        }
        native2JavaControl.setControlNativeHandle(handle);
        return (IVEEffectStickerControl) native2JavaControl;
    }

    /**
     * 获取特效控制接口 {@link IVEEffectConfigControl }
     *
     * @return 对象为空，说明暂时不支持该功能
     */
    @Override
    public IVEEffectConfigControl getEffectConfigController() {
        NativeControl native2JavaControl = controlMap.get(VERecorderControlType.EFFECT_CONFIG_CONTROL);
        if (native2JavaControl == null) {

            try {
                Class<?> cls = Class.forName("com.ss.android.vesdk.internal.apiimpl" +
                        ".VERecordEffectConfigControl");
                Constructor<?> declaredConstructor = cls.getConstructor();
                // Constructing this wrapper registers it with MessageCenter, even if the handle
                // check below then returns null.
                native2JavaControl = (NativeControl) declaredConstructor.newInstance();
            } catch (Exception e) {
                // Unlike the other getters, this one prints the stack trace before rethrowing.
                e.printStackTrace();
                throw new RuntimeException("Current control not supported, please contact VESDK" +
                        " developer for technical support.");
            }
            controlMap.put(VERecorderControlType.EFFECT_CONFIG_CONTROL, native2JavaControl);
        }
        long handle = TERecordBusinessJNI.getEffectConfigControl(nativeHandle);
        if (handle == 0) {
            return null;
        }
        native2JavaControl.setControlNativeHandle(handle);
        return (IVEEffectConfigControl) native2JavaControl;
    }

    /**
     * 获取Slam控制接口 {@link IVEEffectSlamControl }
     *
     * @return 对象为空，说明暂时不支持该功能
     */
    @Override
    public IVEEffectSlamControl getEffectSlamController() {
        NativeControl native2JavaControl = controlMap.get(VERecorderControlType.EFFECT_SLAM_CONTROL);
        if (native2JavaControl == null) {
            try {
                Class<?> cls = Class.forName("com.ss.android.vesdk.internal.apiimpl" +
                        ".VERecordEffectSlamControl");
                Constructor<?> declaredConstructor = cls.getConstructor();
                native2JavaControl = (NativeControl) declaredConstructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Current control not supported, please contact VESDK " +
                        "developer for technical support.");
            }
            controlMap.put(VERecorderControlType.EFFECT_SLAM_CONTROL, native2JavaControl);
        }
        long handle = TERecordBusinessJNI.getEffectSlamControl(nativeHandle);
        if (handle == 0) {
            return null;
        }
        native2JavaControl.setControlNativeHandle(handle);
        return (IVEEffectSlamControl) native2JavaControl;
    }


    @Override
    public IVEPreviewControl getPreviewController() {
        NativeControl native2JavaControl = controlMap.get(VERecorderControlType.PREVIEW_CONTROL);
        if (native2JavaControl == null) {
            try {
                Class<?> cls = Class.forName("com.ss.android.vesdk.internal.apiimpl.VERecordPreviewControl");
                // This constructor is package-private and takes the business object, so the
                // declared constructor is used and this object is passed in.
                Constructor<?> declaredConstructor = cls.getDeclaredConstructor(VERecorderBusiness.class);
                native2JavaControl = (NativeControl) declaredConstructor.newInstance(this);
            } catch (Exception e) {
                throw new RuntimeException("Current control not supported, please contact VESDK " +
                        "developer for technical support.");
            }
            controlMap.put( VERecorderControlType.PREVIEW_CONTROL, native2JavaControl);
        }
        long handle = TERecordBusinessJNI.getPreviewControl(nativeHandle);
        if (handle == 0) {
            return null;
        }
        native2JavaControl.setControlNativeHandle(handle);
        return (IVEPreviewControl) native2JavaControl;
    }

    @Override
    public void addCallBack(VERecorderCommonCallBack callBack) {
        // Forwards to native code using the same handle the built-in callback was registered with.
        TERecordBusinessJNI.addRecorderCommonCallBack(nativeHandle, callBack);
    }
}
