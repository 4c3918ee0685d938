// Stand-in for DiggActivity.
package com.bytedance.components.comment.detail.digg;

public class DiggActivity {
}
