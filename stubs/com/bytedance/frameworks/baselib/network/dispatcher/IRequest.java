// Stand-in for the network SDK's request contract: the priority an API thread runs at.
package com.bytedance.frameworks.baselib.network.dispatcher;

public interface IRequest {
    enum Priority {
        LOW, NORMAL, HIGH
    }
}
