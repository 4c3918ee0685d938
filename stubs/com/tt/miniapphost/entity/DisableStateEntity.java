// Stand-in for the mini-app SDK's disabled-state answer (only named by the host service interfaces here).
package com.tt.miniapphost.entity;

public class DisableStateEntity {
}
