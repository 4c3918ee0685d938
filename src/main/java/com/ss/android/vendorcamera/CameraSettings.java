/*
 * Holds the options handed to openCamera (mode, quality, extras, zoom and scale). In SupportedKeys
 * it keeps a table from each setting name to the exact class its value must have, and isValidValue
 * checks a name and value against that table.
 */
package com.ss.android.vendorcamera;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class CameraSettings {

    /**
     * The controller passes this as the quality of each frame built in addVideoSurface, where it
     * lands in FrameData.option.
     */
    public int quality;
    public boolean enabled = false;
    public int mode = 0;
    public Bundle extras = new Bundle();
    public String zoom = "0";
    public float scale = 1.0f;

    public CameraSettings(int mode, int quality) {
        this.mode = mode;
        this.quality = quality;
    }

    public final static class SupportedKeys {

        /**
         * Filled once by the static block. Lookups are case-sensitive, so
         * enable_super_Stabilization must be written with that capital S.
         */
        public static final Map<String, Class> keyTypes = new HashMap<>();
        static {
            keyTypes.put("enable_ai_night_video", Boolean.class);
            keyTypes.put("enable_video_stabilization", Boolean.class);
            keyTypes.put("enable_super_Stabilization", Boolean.class);
            keyTypes.put("enable_video_hdr", Boolean.class);
            keyTypes.put("enable_capture_hdr", Boolean.class);
            keyTypes.put("enable_capture_super_night", Boolean.class);

            keyTypes.put("noise_reduce", String.class);
            keyTypes.put("video_fps", int[].class);
            keyTypes.put("enable_ai_scene", Boolean.class);

            keyTypes.put("face_ae", Boolean.class);
            keyTypes.put("support_iso", Long.class);
            keyTypes.put("support_exposure", Long.class);
            keyTypes.put("aperture", Float.class);
            keyTypes.put("ai_movie", Byte.class);
            keyTypes.put("filter_type", Byte.class);
            keyTypes.put("portrait_bokeh_level", Byte.class);
            keyTypes.put("fair_light", Byte.class);
            keyTypes.put("filter_level", Integer.class);

            keyTypes.put("beauty_body_shaping", Integer.class);
            keyTypes.put("beauty_face_slender", Integer.class);
            keyTypes.put("beauty_skin_smooth", Integer.class);
            keyTypes.put("beauty_skin_tone", Integer.class);

            keyTypes.put("flash_mode", Integer.class);
            keyTypes.put("face_detect", Integer.class);
            keyTypes.put("exposure_compensation", Integer.class);

            keyTypes.put("file_path", String.class);
            keyTypes.put("key_feature", String.class);
        }

        /**
         * Needs a listed key and either null or a value whose class equals the listed one exactly.
         * For example, aperture with 1.5f boxes to Float and passes, while aperture with 1.5 boxes
         * to Double and fails. An unlisted key fails even with null.
         */
        public static boolean isValidValue(String key, Object value) {
            return keyTypes.containsKey(key) && (null == value || value.getClass() == keyTypes.get(key));
        }
    }
}
