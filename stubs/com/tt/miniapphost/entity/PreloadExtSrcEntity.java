// Stand-in for the mini-app SDK's preload request of an extra source (only named by the host service interfaces here).
package com.tt.miniapphost.entity;

public class PreloadExtSrcEntity {
}
