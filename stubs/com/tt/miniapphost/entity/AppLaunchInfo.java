// Stand-in for the mini-app SDK's launch record of a mini-app (only named by the host service interfaces here).
package com.tt.miniapphost.entity;

public class AppLaunchInfo {
}
