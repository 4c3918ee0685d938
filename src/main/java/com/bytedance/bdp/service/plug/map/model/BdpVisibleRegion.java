/*
 * Holds the four corner coordinates of a map's visible area, filled either directly by the
 * constructor or through the nested Builder.
 */
package com.bytedance.bdp.service.plug.map.model;

public class BdpVisibleRegion {
  public final BdpLatLng leftTop;

  public final BdpLatLng rightTop;

  public final BdpLatLng rightBottom;

  public BdpLatLng leftBottom;

  /**
   * Corners are passed clockwise starting at the top left: leftTop, rightTop, rightBottom,
   * leftBottom.
   */
  public BdpVisibleRegion(BdpLatLng leftTop, BdpLatLng rightTop, BdpLatLng rightBottom, BdpLatLng leftBottom) {
    this.leftTop = leftTop;
    this.rightTop = rightTop;
    this.rightBottom = rightBottom;
    this.leftBottom = leftBottom;
  }

  public static final class Builder {
    private BdpLatLng leftBottom;

    private BdpLatLng rightBottom;

    private BdpLatLng leftTop;

    private BdpLatLng rightTop;

    public static Builder builder() {
      return new Builder();
    }

    public Builder leftTop(BdpLatLng leftTop) {
      if (leftTop == null) {
        // throw null throws a NullPointerException, so each setter rejects a null corner at once.
        throw null;
      }
      this.leftTop = leftTop;
      return this;
    }

    public Builder rightTop(BdpLatLng rightTop) {
      if (rightTop == null) {
        throw null;
      }
      this.rightTop = rightTop;
      return this;
    }

    public Builder rightBottom(BdpLatLng rightBottom) {
      if (rightBottom == null) {
        throw null;
      }
      this.rightBottom = rightBottom;
      return this;
    }

    public Builder leftBottom(BdpLatLng leftBottom) {
      if (leftBottom == null) {
        throw null;
      }
      this.leftBottom = leftBottom;
      return this;
    }

    public BdpVisibleRegion build() {
      // No check runs here, so a corner whose setter was never called reaches the region as null.
      return new BdpVisibleRegion(leftTop, rightTop, rightBottom, leftBottom);
    }
  }
}
