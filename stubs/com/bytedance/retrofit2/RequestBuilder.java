// Stand-in for the ByteDance retrofit fork's request builder, handed to ExpandCallback before an
// asynchronous request is sent (this stand-in's calls are built before they run, so none is handed).
package com.bytedance.retrofit2;

public class RequestBuilder {
}
