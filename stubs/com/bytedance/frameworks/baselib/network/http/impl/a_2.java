// Stand-in for the network framework's cookie handler type, handed to the cookie provider (e.i).
package com.bytedance.frameworks.baselib.network.http.impl;

public class a_2 {
}
