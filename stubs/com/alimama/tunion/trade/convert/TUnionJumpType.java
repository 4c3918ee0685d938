// Stand-in for the TUnion SDK's jump type: open the page in the native commerce app.
package com.alimama.tunion.trade.convert;

public enum TUnionJumpType {
    NATIVE
}
