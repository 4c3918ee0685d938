// Stand-in for the chat app SDK's request error.
package com.rocket.android.model;

public class ErrorData {
}
