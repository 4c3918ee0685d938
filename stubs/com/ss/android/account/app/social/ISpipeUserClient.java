// Stand-in for the account SDK's user-change client type that the relation service registers
// weakly; nothing in the build calls into it.
package com.ss.android.account.app.social;

public interface ISpipeUserClient {
}
