/*
 * A frame carries width, height, a timestamp and one FrameData payload. setBytes or setPlanes
 * replaces that payload with a byte-array or image-plane variant. Each payload copies the frame's
 * size and timestamp when it is set, so both come from the constructor, and the int named size is
 * stored as rowStride.
 */
package com.ss.android.vendorcamera;

import android.media.Image;
import android.util.Size;

public class VendorCameraFrame {

    private int width;
    private int height;
    public long timestamp;
    /**
     * Placeholder payload of 0x0 and kind 0, used until setBytes or setPlanes runs.
     */
    private FrameData frameData = new FrameData(0, 0, 0);

    public VendorCameraFrame(int w, int h, long ts) {
        width = w;
        height = h;
        timestamp = ts;
    }

    public VendorCameraFrame(byte[] b, ETEPixelFormat format, int w, int h, int size) {
        // Byte frames start with timestamp 0 and quality 0.
        this(w, h, 0);
        setBytes(b, size, format, 0);
    }

    public void setBytes(final byte[] b, final int size, final ETEPixelFormat format, final int quality) {
        frameData = new ByteFrame(width, height, timestamp, b, size, format, quality);
    }

    public void setPlanes(final Image.Plane[] planes, final int size, final ETEPixelFormat format, final int quality) {
        frameData = new PlanarFrame(width, height, timestamp, planes, size, format, quality);
    }

    public static class FrameData {
        // 2: bytes; 3: planes
        public int frameKind = 0;
        public Size size;
        public long timestamp;
        public int option;
        public int rowStride;
        public ETEPixelFormat format;

        public FrameData(int w, int h, long ts, int quality) {
            size = new Size(w, h);
            timestamp = ts;
            option = quality;
        }

        public FrameData(int w, int h, long ts) {
            this(w, h, ts, 0);
        }
    }

    public static class ByteFrame extends FrameData {

        private byte[] bytes;
        private int bufferSize;

        public ByteFrame(int w, int h, long ts, byte[] b, int size, ETEPixelFormat format, int quality) {
            super(w, h, ts, quality);
            frameKind = 2;
            rowStride = size;
            this.format = format;
            bytes = b;
            // Fixed at four bytes per pixel from w and h, not from the length of b or the format:
            // 1920x1080 gives 8,294,400.
            bufferSize = w * h * 4;
        }
    }

    public static class PlanarFrame extends FrameData {

        Image.Plane[] planes;

        /**
         * Keeps the caller's plane array. In the controller's path the Image is closed once
         * onFrameAvailable returns, after which its planes' buffers are no longer usable.
         */
        public PlanarFrame(int w, int h, long ts, final Image.Plane[] p, int size, ETEPixelFormat format, int quality) {
            super(w, h, ts, quality);
            frameKind = 3;
            rowStride = size;
            this.format = format;
            planes = p;
        }
    }

    public enum ETEPixelFormat {
        PIXEL_FORMAT_YUV420(0),
        PIXEL_FORMAT_JPEG(17),
        PIXEL_FORMAT_RAW_SENSOR(21);

        private final int mValue;

        ETEPixelFormat(int value) {
            mValue = value;
        }
    }
}
