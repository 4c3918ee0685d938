package com.bytedance.webx.precreate;

public final class R {
  public static final class id {
    public static final int webx_precreate_is_precreate = 2131298074;

    private id() {
    }
  }
}
