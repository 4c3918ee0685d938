/*
 * Wraps a BaseResp status and a map from room id to LiveStatusPO; success needs the status present
 * with code 0.
 */
package com.ss.android.xigualive.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveStatusResp implements Serializable {

    private BaseResp base_resp;

    private Map<Long, LiveStatusPO> rooms;

    /**
     * Returns a new list on each call, or null when rooms is absent; the order follows the map's
     * iteration.
     */
    public List<LiveStatusPO> getRoomStatusList() {
        if (rooms != null) {
            return new ArrayList<>(rooms.values());
        } else {
            return null;
        }
    }

    public boolean isSuccess() {
        return base_resp != null && base_resp.isSuccess();
    }
}
