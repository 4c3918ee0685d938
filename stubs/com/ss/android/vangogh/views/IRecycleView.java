// Stand-in for the VanGogh SDK's contract of views that free their resources when recycled.
package com.ss.android.vangogh.views;

public interface IRecycleView {

    void recycle();
}
