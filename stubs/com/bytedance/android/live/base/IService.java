// Stand-in for the live SDK's service marker: the live service locator hands out implementations
// of interfaces that extend it.
package com.bytedance.android.live.base;

public interface IService {
}
