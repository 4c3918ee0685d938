/*
 * Public entry point; each call returns a new VERecorderBusiness with its own native instance.
 */
package com.ss.android.vesdk.internal.apiimpl;

import com.ss.android.vesdk.IVERecorderBusiness;

public class VERecorderFactory {

    public static IVERecorderBusiness create() {
        return VERecorderBusiness.create();
    }

}
