/*
 * Vendor-specific camera characteristic keys, each built once when the class loads. Each key comes
 * from CameraUtils.createCharacteristicKey, which calls the declared (String, Class) constructor
 * of CameraCharacteristics.Key and makes it accessible. The string is the key's name and the class
 * is its value type; the names are the same strings that CameraSettings.SupportedKeys lists. If
 * reflection fails, the helper logs and returns null, and the cast of null succeeds. That field
 * then stays null while the other keys are still built.
 */
package com.ss.android.vendorcamera;

import android.hardware.camera2.CameraCharacteristics;

public class CameraKeys {

    // Extended Keys

    public static final CameraCharacteristics.Key<Long> supportIsoKey =
            (CameraCharacteristics.Key<Long>) CameraUtils.createCharacteristicKey(
                    "android.hardware.camera2.CameraCharacteristics$Key",
                    "support_iso", long.class);

    /**
     * Passes the primitive byte.class, not Byte.class as SupportedKeys does for ai_movie; the cast
     * to Key<Byte> is unchecked, so a type mismatch is not caught here.
     */
    public static final CameraCharacteristics.Key<Byte> aiMovieKey = (CameraCharacteristics.Key<Byte>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "ai_movie", byte.class);

    public static final CameraCharacteristics.Key<Byte> filterTypeKey = (CameraCharacteristics.Key<Byte>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "filter_type", byte.class);

    /**
     * filter_level takes int.class, while its partner filter_type above takes byte.class.
     */
    public static final CameraCharacteristics.Key<Integer> filterLevelKey = (CameraCharacteristics.Key<Integer>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "filter_level", int.class);

    /**
     * Like support_iso, this key is built with the primitive long.class.
     */
    public static final CameraCharacteristics.Key<Long> supportExposureKey =
            (CameraCharacteristics.Key<Long>) CameraUtils.createCharacteristicKey(
                    "android.hardware.camera2.CameraCharacteristics$Key",
                    "support_exposure", long.class);

    /**
     * The only float-valued key; SupportedKeys maps aperture to Float.class.
     */
    public static final CameraCharacteristics.Key<Float> apertureKey = (CameraCharacteristics.Key<Float>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "aperture", float.class);
    public static final CameraCharacteristics.Key<Byte> portraitBokehLevelKey = (CameraCharacteristics.Key<Byte>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "portrait_bokeh_level", byte.class);

    public static final CameraCharacteristics.Key<Byte> fairLightKey = (CameraCharacteristics.Key<Byte>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "fair_light", byte.class);

    /**
     * This key and the next three beauty keys use int.class; SupportedKeys lists each of them with
     * Integer.class.
     */
    public static final CameraCharacteristics.Key<Integer> beautyBodyShapingKey = (CameraCharacteristics.Key<Integer>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "beauty_body_shaping", int.class);
    public static final CameraCharacteristics.Key<Integer> beautyFaceSlenderKey = (CameraCharacteristics.Key<Integer>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "beauty_face_slender", int.class);


    public static final CameraCharacteristics.Key<Integer> beautySkinSmoothKey = (CameraCharacteristics.Key<Integer>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "beauty_skin_smooth", int.class);

    public static final CameraCharacteristics.Key<Integer> beautySkinToneKey = (CameraCharacteristics.Key<Integer>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "beauty_skin_tone", int.class);

    /**
     * Built with int.class, whereas SupportedKeys maps video_fps to int[].class.
     */
    public static final CameraCharacteristics.Key<Integer> videoFpsKey = (CameraCharacteristics.Key<Integer>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "video_fps", int.class);


    public static final CameraCharacteristics.Key<Integer> flashModeKey = (CameraCharacteristics.Key<Integer>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "flash_mode", int.class);

    /**
     * The last key built; flash_mode and face_detect also appear in SupportedKeys as Integer.
     */
    public static final CameraCharacteristics.Key<Integer> faceDetectKey = (CameraCharacteristics.Key<Integer>) CameraUtils.createCharacteristicKey(
            "android.hardware.camera2.CameraCharacteristics$Key",
            "face_detect", int.class);

}
