// Stand-in for the ByteDance retrofit fork's converter factory type. The stand-in converts with
// Gson (String bodies are passed as they are), so no factory is consulted.
package com.bytedance.retrofit2.c;

public abstract class a_2 {
}
