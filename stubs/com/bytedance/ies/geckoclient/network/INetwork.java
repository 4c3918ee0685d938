// Stand-in for the Gecko client's pluggable network (the host may hand one in; none is needed here).
package com.bytedance.ies.geckoclient.network;

public interface INetwork {
}
