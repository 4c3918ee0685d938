/*
 * Adds nothing to BaseViewMessage beyond its own type.
 */
package com.ss.android.vangogh.message.view;

public class CountDownPauseEvent extends BaseViewMessage {
}
