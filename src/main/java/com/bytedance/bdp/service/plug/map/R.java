package com.bytedance.bdp.service.plug.map;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int bdp_amap_bus=0x7f07005c;
    public static final int bdp_amap_car=0x7f07005d;
    public static final int bdp_amap_man=0x7f07005e;
    public static final int bdp_amap_through=0x7f07005f;
    public static final int bdp_map_destinaion=0x7f070077;
    public static final int bdp_map_location=0x7f070078;

    private drawable() {}
  }
}
