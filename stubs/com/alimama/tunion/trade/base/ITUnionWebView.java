// Stand-in for the TUnion SDK's web view contract: the host page the login service works in.
package com.alimama.tunion.trade.base;

public interface ITUnionWebView {
}
