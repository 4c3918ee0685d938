// Stand-in for the lego init SDK's task class that some of the app's init tasks extend.
package com.bytedance.lego.init.model;

public abstract class BaseInitTask extends InitTask {
}
