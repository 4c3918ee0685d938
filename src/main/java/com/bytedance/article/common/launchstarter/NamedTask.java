/*
 * Gives a task a readable name through getTaskName.
 */
package com.bytedance.article.common.launchstarter;

public interface NamedTask {

    String getTaskName();

}
