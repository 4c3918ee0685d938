/*
 * Callback contract with three success hooks taking varargs and three matching no-argument failure
 * hooks, each returning an Object.
 */
package com.ss.android.ttopensdk.utils;

public interface SSOpenCallback {

    Object onAwemeCallback(Object... obj);

    Object onLiveStreamCallback(Object... obj);

    Object onTTCallback(Object... obj);

    Object onTTFailureCallback();

    Object onAwemeFailureCallback();

    Object onLiveStreamFailureCallback();

}
