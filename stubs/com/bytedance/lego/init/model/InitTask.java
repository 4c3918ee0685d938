// Stand-in for the lego init SDK's task class that the app's init tasks extend.
package com.bytedance.lego.init.model;

public abstract class InitTask extends IInitTask {
}
