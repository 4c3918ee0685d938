/*
 * Feeds SLAM sensor samples, rotation, gestures and keyboard text to a native effect engine. Each
 * method fills a TEBundle with an interface number under effectInterfaceName, passes its handle
 * and the control's native handle to callSlamInterface, and then recycles it. Interface 23 carries
 * device config, sensor samples, slam data and gestures, which are told apart by the keys in the
 * bundle. Gesture methods build a VEGesture and convert it through EffectBundleConverter. Only the
 * pointer overload of processTouchEvent reads a result bundle back, and it attaches the rotation
 * stored by setEffectRotation.
 */
package com.ss.android.vesdk.internal.apiimpl;

import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.vesdk.IVEEffectSlamControl;
import com.ss.android.vesdk.VEConfigCenter;
import com.ss.android.vesdk.VELogger;
import com.ss.android.vesdk.VETouchPointer;
import com.ss.android.vesdk.bundle.EffectBundleConverter;
import com.ss.android.vesdk.gesture.VEGesture;
import com.ss.android.vesdk.internal.jni.TERecordEffectSlamControlJNI;

public class VERecordEffectSlamControl extends NativeControl implements IVEEffectSlamControl {

    private static final String NAME_KEY = "effectInterfaceName";
    private static final String ENGINE_TYPE_KEY = "effectEngineType";
    private static final String FILTER_PARAM = "FitlerParam";
    private static final String ALGORITHM_PARAM = "AlgorithmParam";
    private static final String COMPOSER_PARAMS = "ComposerParams";
    private static final String FLAG_TYPE = "FlagType";
    private static String TAG = "VEEffectSlamControl";
    /**
     * Copied into every pointer touch bundle; it is 0 until setEffectRotation is called.
     */
    private int mEffectRotation = 0;


    /**
     * The ordinal is what goes under effectEngineType, so normal sends 0 and amazing would send 1.
     */
    enum TEEffectEngineType {
        normal,
        amazing
    }

    /**
     * Reports which motion sensors exist; the orientation flag goes under the key hasOrientation.
     * It returns 0 whatever the native call reports.
     */
    public int slamDeviceConfig(boolean hasAcc, boolean hasGyr, boolean hasGravity, boolean hasOriention) {

        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt(NAME_KEY, 23);
        teBundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        teBundle.setBool("slamDeviceConfig", true);
        teBundle.setBool("hasAcc", hasAcc);
        teBundle.setBool("hasGyr", hasGyr);
        teBundle.setBool("hasGravity", hasGravity);
        teBundle.setBool("hasOrientation", hasOriention);

        TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle, teBundle.getHandle());

        teBundle.recycle();

        return 0;

    }

    /**
     * Sends one accelerometer sample; the slamProcessIngestAcc flag selects the native ingest
     * path. It returns 0 regardless of the native result.
     */
    public int slamProcessIngestAcc(double ax, double ay, double az, double timestamp) {

        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt(NAME_KEY, 23);
        teBundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        teBundle.setBool("slamProcessIngestAcc", true);
        teBundle.setDouble("ax", ax);
        teBundle.setDouble("ay", ay);
        teBundle.setDouble("az", az);
        teBundle.setDouble("timestamp", timestamp);

        TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle, teBundle.getHandle());

        teBundle.recycle();

        return 0;
    }

    /**
     * Gyroscope sample, in the same shape as the accelerometer call, but flagged
     * slamProcessIngestGyr with keys grx, gry and grz.
     */
    public int slamProcessIngestGyr(double grx, double gry, double grz, double timestamp) {
        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt(NAME_KEY, 23);
        teBundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        teBundle.setBool("slamProcessIngestGyr", true);
        teBundle.setDouble("grx", grx);
        teBundle.setDouble("gry", gry);
        teBundle.setDouble("grz", grz);
        teBundle.setDouble("timestamp", timestamp);

        TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle, teBundle.getHandle());
        teBundle.recycle();
        return 0;
    }

    /**
     * Gravity sample, flagged slamProcessIngestGra with keys gax, gay and gaz.
     */
    public int slamProcessIngestGra(double gax, double gay, double gaz, double timestamp) {

        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt(NAME_KEY, 23);
        teBundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        teBundle.setBool("slamProcessIngestGra", true);
        teBundle.setDouble("gax", gax);
        teBundle.setDouble("gay", gay);
        teBundle.setDouble("gaz", gaz);
        teBundle.setDouble("timestamp", timestamp);

        TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle, teBundle.getHandle());
        teBundle.recycle();

        return 0;
    }

    /**
     * The whole orientation array goes under wRbs as supplied, with no length check here.
     */
    public int slamProcessIngestOri(double wRbs[], double timestamp) {

        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt(NAME_KEY, 23);
        teBundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        teBundle.setBool("slamProcessIngestOri", true);
        teBundle.setDoubleArray("wRbs", wRbs);
        teBundle.setDouble("timestamp", timestamp);

        TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle, teBundle.getHandle());

        teBundle.recycle();

        return 0;
    }

    public void updateRotation(float width, float height, float videoRotation) {
        // The float is truncated toward zero, so 89.9 becomes 89.
        int rotation = (int) videoRotation;

        // A negative rotation is logged and nothing is sent.
        if (rotation < 0) {
            VELogger.error(TAG, "updateRotation failed, rotation < 0.");
            return;
        } else if (rotation > 360) {
            // Larger values wrap, so 450 becomes 90.
            rotation = rotation % 360;
        }

        TEBundle teBundle = TEBundle.obtain();
        // Orientation uses interface 22, not the 23 used by the sensor calls.
        teBundle.setInt(NAME_KEY, 22);
        teBundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        teBundle.setInt("effect orientation", rotation);

        TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle, teBundle.getHandle());

        teBundle.recycle();

    }

    /**
     * Sends a resource name under the key "slam data" on interface 23, with no result returned.
     */
    public void sendSlamData(String resName) {

        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt(NAME_KEY, 23);
        teBundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        teBundle.setString("slam data", resName);

        TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle, teBundle.getHandle());

        teBundle.recycle();
    }

    /**
     * Builds a pan from position, delta and velocity, and returns the native result of
     * processGestureEvent.
     */
    public int slamProcessPanEvent(float nx, float ny, float dx, float dy, float velocity) {

        VEGesture veGesture = VEGesture.createPan(nx, ny, dx, dy, velocity);

        return processGestureEvent(veGesture);
    }

    /**
     * touchType 0 to 3 maps to down, pan, up and long press; any other value returns -100 without
     * native work. num indexes GestureType.values(), so an out-of-range value throws.
     */
    public int slamProcessTouchEventByType(int touchType, float x, float y, int num) {
        VEGesture.EventType eventType;
        if (touchType == 0) eventType = VEGesture.EventType.TOUCH_DOWN;
        else if (touchType == 1) eventType = VEGesture.EventType.PAN;
        else if (touchType == 2) eventType = VEGesture.EventType.TOUCH_UP;
        else if (touchType == 3) eventType = VEGesture.EventType.TOUCH_LONG;
        else return -100;

        VEGesture gesture = VEGesture.create(eventType, VEGesture.GestureType.values()[num], x, y);

        return processGestureEvent(gesture);
    }

    /**
     * Shared gesture path: it returns -100 when the converter yields no bundle, otherwise the
     * native call's result. Only the interface name is set here.
     */
    private int processGestureEvent(VEGesture gesture) {

        TEBundle teBundle = EffectBundleConverter.gestureToBundle(gesture);
        if (teBundle == null) {
            return -100;
        }

        teBundle.setInt("effectInterfaceName", 23);

        int ret = TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle, teBundle.getHandle());
        teBundle.recycle();
        return ret;
    }

    public void setEffectRotation(int rotation) {
        mEffectRotation = rotation;
    }

    /**
     * Returns false if conversion fails. Otherwise it sends interface 37 with the current
     * rotation, and native code fills a separate output bundle from which processTouchEventResult
     * is read after the input is recycled.
     */
    @Override
    public boolean processTouchEvent(VETouchPointer data, int cameraId) {
        TEBundle teBundle = EffectBundleConverter.touchPointerToBundle(data, cameraId);
        if (teBundle == null) {
            return false;
        }

        teBundle.setInt("EffectRotation", mEffectRotation);
        teBundle.setInt(NAME_KEY, 37);
        teBundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        TEBundle outTeBundle = TEBundle.obtain();
        TERecordEffectSlamControlJNI.callSlamInterfaceWithResult(mNativeHandle, teBundle.getHandle(), outTeBundle.getHandle());
        teBundle.recycle();
        boolean result = outTeBundle.getBool("processTouchEventResult");
        outTeBundle.recycle();
        return result;
    }

    public int processTouchEvent(float ax, float ay) {

        // A single touch point at ax, ay, sent through the shared gesture path.
        VEGesture gesture = VEGesture.createTouch(ax, ay);

        return processGestureEvent(gesture);
    }


    public int slamProcessDoubleClickEvent(float nx, float ny) {
        // A double click goes out as a DB_CLICK event with TAP gesture type.
        VEGesture gesture = VEGesture.create(
                VEGesture.EventType.DB_CLICK,
                VEGesture.GestureType.TAP,
                nx, ny);

        return processGestureEvent(gesture);
    }

    public int slamProcessScaleEvent(float nx, float ny) {

        // A scale gesture at nx, ny, using the same shared path.
        VEGesture gesture = VEGesture.createScale(nx, ny);

        return processGestureEvent(gesture);
    }

    /**
     * Interface 101 carries only isFinished and no engine type, and the native result is returned.
     */
    public int slamNotifyHideKeyBoard(boolean isFinished) {
        TEBundle teBundle = TEBundle.obtain();
        int key = 101;
        teBundle.setInt(NAME_KEY, key);
        teBundle.setBool("isFinished", isFinished);
        int ret = TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle,
                teBundle.getHandle());
        teBundle.recycle();
        return ret;
    }

    public int slamSetLanguage(String language) {
        TEBundle teBundle = TEBundle.obtain();
        int Key = 102;
        teBundle.setInt(NAME_KEY, Key);
        teBundle.setString("Language", language);
        // Async takes the config flag ve_enable_titan_fix_eff_language, with true given as the
        // fallback argument.
        teBundle.setBool("Async", VEConfigCenter.getInstance().getBoolean("ve_enable_titan_fix_eff_language", true));

        int ret = TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle,
                teBundle.getHandle());
        teBundle.recycle();
        return ret;
    }

    /**
     * Interface 100: the text, then pos as Arg1, need as Arg2 and the isFinished string as Arg3.
     */
    public int slamSetInputText(String text, int pos, int need, String isFinished) {
        TEBundle teBundle = TEBundle.obtain();
        int key = 100;
        teBundle.setInt(NAME_KEY, key);
        teBundle.setString("InputText", text);
        teBundle.setInt("Arg1", pos);
        teBundle.setInt("Arg2", need);
        teBundle.setString("Arg3", isFinished);

        int ret = TERecordEffectSlamControlJNI.callSlamInterface(mNativeHandle,
                teBundle.getHandle());
        teBundle.recycle();
        return ret;
    }

    @Override
    public void destroy() {
        if (mNativeHandle != 0) {
            TERecordEffectSlamControlJNI.nativeDestory(mNativeHandle);
            // Zeroing lets a repeated destroy, including the one from finalize, skip the native
            // call.
            mNativeHandle = 0;
        }
    }

}
