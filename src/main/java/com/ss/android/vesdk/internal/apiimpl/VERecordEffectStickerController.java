/*
 * Applies effect filters and ARCore settings through a native sticker control. switchEffect packs
 * a VEEffectFilterParam into a source bundle, nests the converted filter-parameter bundle by
 * handle when one exists, and returns the native result. Handle binding and finalization come from
 * NativeControl.
 */
package com.ss.android.vesdk.internal.apiimpl;

import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.vesdk.IVEEffectStickerControl;
import com.ss.android.vesdk.VEARCoreParam;
import com.ss.android.vesdk.bundle.EffectBundleConverter;
import com.ss.android.vesdk.filterparam.VEEffectFilterParam;
import com.ss.android.vesdk.internal.jni.TERecordEffectStickerControlJNI;

public class VERecordEffectStickerController extends NativeControl implements IVEEffectStickerControl {

    private static final String NAME_KEY = "effectInterfaceName";

    private static final String ENGINE_TYPE_KEY = "effectEngineType";

    private static final String FILTER_PARAM = "FitlerParam";

    private static final String ALGORITHM_PARAM = "AlgorithmParam";

    private static final String COMPOSER_PARAMS = "ComposerParams";

    private static final String FLAG_TYPE = "FlagType";

    @Override
    public int switchEffect(VEEffectFilterParam param) {
        TEBundle teBundleSource = TEBundle.obtain();
        // Track index and type are fixed at 0 and SequenceIn/Out at -1; only name, filter type and
        // duration type come from param, which must be non-null.
        teBundleSource.setInt("TrackIndex", 0);
        teBundleSource.setInt("TrackType", 0);
        teBundleSource.setString("FilterName", param.filterName);
        teBundleSource.setInt("SequenceIn", -1);
        teBundleSource.setInt("SequenceOut", -1);
        teBundleSource.setInt("FilterType", param.filterType);
        teBundleSource.setInt("FilterDurType", param.filterDurationType);
        TEBundle filterParamBundle = EffectBundleConverter.filterParamToBundle(param);
        if (filterParamBundle != null) {
            // The nested bundle is linked only by handle, so it must stay alive until the native
            // switch has run.
            teBundleSource.setHandle(FILTER_PARAM, filterParamBundle.getHandle());
        }
        int ret = TERecordEffectStickerControlJNI.switchEffect(mNativeHandle, teBundleSource.getHandle());
        if (filterParamBundle != null) {
            filterParamBundle.recycle();
        }
        return ret;
    }

    @Override
    public void setARCoreParam(VEARCoreParam param) {
        // Only the enable flag of VEARCoreParam reaches native code.
        TERecordEffectStickerControlJNI.setArcoreParam(mNativeHandle, param.isEnableARCore());
    }

    @Override
    public void destroy() {
        if (mNativeHandle != 0) {
            // Zeroing makes a repeated destroy or finalize skip the native call.
            TERecordEffectStickerControlJNI.nativeDestory(mNativeHandle);
            mNativeHandle = 0;
        }
    }
}
