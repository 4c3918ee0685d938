/*
 * Event whose only content is a public, freely assignable action name.
 */
package com.ss.android.article.base.feature.detail2.event;

public class PaidVideoNextEvent {
    public String actionName;
}
