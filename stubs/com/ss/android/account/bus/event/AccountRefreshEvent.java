// Stand-in for the account SDK's bus event that the signed-in account was refreshed.
package com.ss.android.account.bus.event;

public class AccountRefreshEvent {
}
