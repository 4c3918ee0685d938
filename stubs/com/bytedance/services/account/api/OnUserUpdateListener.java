// Stand-in for the account SDK's user-update listener type, which SpipeDataService takes and drops;
// the tree names none of its members.
package com.bytedance.services.account.api;

public interface OnUserUpdateListener {
}
