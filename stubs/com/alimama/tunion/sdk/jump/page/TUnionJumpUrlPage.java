// Stand-in for the TUnion SDK's page given by its link.
package com.alimama.tunion.sdk.jump.page;

public class TUnionJumpUrlPage {
    final String url;

    TUnionJumpUrlPage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
