// Stand-in for the UGC middle layer's MVP view marker.
package com.bytedance.ugc.middlelayer.mvp;

public interface UgcMvpView {
}
