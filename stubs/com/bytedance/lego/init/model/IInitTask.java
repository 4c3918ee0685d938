// Stand-in for the lego init SDK's task base: the dispatcher creates a task from the class name
// in its TaskConfig and calls run() once.
package com.bytedance.lego.init.model;

public abstract class IInitTask implements Runnable {
    @Override
    public abstract void run();
}
