// Stand-in for the ByteDance retrofit fork's call-adapter factory type. The stand-in's calls are
// always the fork's own Call, so no factory is consulted.
package com.bytedance.retrofit2.f;

public abstract class a_2 {
}
