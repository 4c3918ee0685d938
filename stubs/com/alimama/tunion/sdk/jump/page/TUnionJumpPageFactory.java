// Stand-in for the TUnion SDK's page factory.
package com.alimama.tunion.sdk.jump.page;

public class TUnionJumpPageFactory {
    public static TUnionJumpUrlPage createJumpUrlPage(String url) {
        return new TUnionJumpUrlPage(url);
    }

    public static TUnionJumpDetailPage createJumpDetailPage(String itemId) {
        return new TUnionJumpDetailPage(itemId);
    }
}
