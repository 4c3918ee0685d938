// Stand-in for the privacy-compliance SDK's default business service.
package com.bytedance.upc.common;

public class CommonBusinessService implements ICommonBusinessService {
}
