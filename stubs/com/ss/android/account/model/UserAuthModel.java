// Stand-in for the account SDK's user verification model (no member of it is called here).
package com.ss.android.account.model;

public class UserAuthModel {
}
