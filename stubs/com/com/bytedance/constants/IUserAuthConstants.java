// Stand-in for the middle-view SDK's user-auth constants interface that UserAuthView implements; the view reads none of its constants, so it holds none.
package com.com.bytedance.constants;

public interface IUserAuthConstants {
}
