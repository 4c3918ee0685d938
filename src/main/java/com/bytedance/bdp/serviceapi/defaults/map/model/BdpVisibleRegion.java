/*
 * Describes the area a map currently shows by the positions of its four corners. It can be
 * constructed directly or through the nested Builder. The Builder's corner setters reject null by
 * throwing NullPointerException and return the builder for chaining.
 */
package com.bytedance.bdp.serviceapi.defaults.map.model;

public class BdpVisibleRegion {
    public final BdpLatLng leftTop;
    public final BdpLatLng rightTop;
    public final BdpLatLng rightBottom;
    public BdpLatLng leftBottom;

    /**
     * The constructor stores the corners as given, with no null check, unlike the Builder's
     * setters.
     */
    public BdpVisibleRegion(BdpLatLng leftTop, BdpLatLng rightTop, BdpLatLng rightBottom, BdpLatLng leftBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        this.leftBottom = leftBottom;
    }

    public static final class Builder {
        private BdpLatLng leftTop;
        private BdpLatLng rightTop;
        private BdpLatLng rightBottom;
        private BdpLatLng leftBottom;

        public static Builder builder() {
            return new Builder();
        }

        public Builder leftTop(BdpLatLng leftTop) {
            if (leftTop == null) {
                throw new NullPointerException();
            }

            this.leftTop = leftTop;
            return this;
        }

        public Builder rightTop(BdpLatLng rightTop) {
            if (rightTop == null) {
                throw new NullPointerException();
            }

            this.rightTop = rightTop;
            return this;
        }

        public Builder rightBottom(BdpLatLng rightBottom) {
            if (rightBottom == null) {
                throw new NullPointerException();
            }

            this.rightBottom = rightBottom;
            return this;
        }

        public Builder leftBottom(BdpLatLng leftBottom) {
            if (leftBottom == null) {
                throw new NullPointerException();
            }

            this.leftBottom = leftBottom;
            return this;
        }

        /**
         * build does not check that every corner was set. A corner whose setter was never called
         * reaches the constructor as null.
         */
        public BdpVisibleRegion build() {
            return new BdpVisibleRegion(leftTop, rightTop, rightBottom, leftBottom);
        }
    }
}
