/*
 * Empty root type shared by the JS and view message classes.
 */
package com.ss.android.vangogh.message.common;

public class BaseMessage {
    public BaseMessage() {
        
    }
}
