/*
 * Base for sources that return the list of available patch descriptions.
 */
package com.bytedance.frankie.patch;

import com.bytedance.frankie.patch.model.PatchFetchInfo;

import java.util.List;

public abstract class PatchFetch {
    public abstract List<PatchFetchInfo> fetchPatches() throws Exception;
}
