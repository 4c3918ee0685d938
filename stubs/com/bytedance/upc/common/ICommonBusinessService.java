// Stand-in for the privacy-compliance SDK's business-service interface, which the app registers
// for the SDK to find.
package com.bytedance.upc.common;

public interface ICommonBusinessService {
}
