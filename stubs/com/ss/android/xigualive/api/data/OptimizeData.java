// Stand-in for the live SDK's "OptimizeData" part of a pull URL; nothing reads its fields.
package com.ss.android.xigualive.api.data;

public class OptimizeData {
}
