// Stand-in for the mini-app SDK's service marker: a service the host or the SDK provides through
// BdpManager.
package com.bytedance.bdp.bdpbase.service;

public interface IBdpService {
}
