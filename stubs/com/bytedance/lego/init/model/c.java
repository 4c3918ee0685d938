// Stand-in for the lego init SDK's task class that some init tasks extend under its short name.
package com.bytedance.lego.init.model;

public abstract class c extends InitTask {
}
