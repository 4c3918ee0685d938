// Stand-in for the mini-app SDK's map service: whether the map component can render in 3D.
package com.bytedance.bdp.serviceapi.defaults.map;

import com.bytedance.bdp.bdpbase.service.IBdpService;

public interface BdpMapService extends IBdpService {
    boolean support3DMap();
}
