// Stand-in for the location SDK's failure to get a fix.
package com.bytedance.bdlocation.client;

public class BDLocationException extends Exception {
    public BDLocationException(String message) {
        super(message);
    }
}
