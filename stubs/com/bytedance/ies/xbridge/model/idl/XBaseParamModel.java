// Stand-in for the xbridge SDK's params model base: a method's params interface extends it.
package com.bytedance.ies.xbridge.model.idl;

public interface XBaseParamModel {
}
