// Stand-in for the TUnion SDK's jump callback: told whether the commerce page opened.
package com.alimama.tunion.sdk.jump;

import com.alimama.tunion.trade.convert.TUnionJumpType;

public interface TUnionJumpCallback {
    void onSuccess(TUnionJumpType jumpType);

    void onFailure(int code, String errorInfo);
}
