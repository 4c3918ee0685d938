// Stand-in for the common network SDK's default client under its shrunk name.
package com.bytedance.common.network;

public class a {
}
