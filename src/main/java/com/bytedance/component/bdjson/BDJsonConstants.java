package com.bytedance.component.bdjson;

public class BDJsonConstants {

    public static final String SERIALIZEDNAME =
            "com.google.gson.annotations.SerializedName";//extends Annotation
    public static final String VALUE = "value";//name must be "value"
    public static final String ALTERNATE = "alternate";//String[]
    /**
     * Added to a model's package and simple name to find its helper class.
     */
    public static final String SUFFIX = "$BDJsonInfo";//suffix
}
