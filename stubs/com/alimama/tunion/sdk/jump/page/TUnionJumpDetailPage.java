// Stand-in for the TUnion SDK's item detail page, given by the item's id (only the commerce app can open it).
package com.alimama.tunion.sdk.jump.page;

public class TUnionJumpDetailPage {
    final String itemId;

    TUnionJumpDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
