// Stand-in for the TUnion SDK's media parameters: the sub placement id the jump is credited to.
package com.alimama.tunion.trade.convert;

public class TUnionMediaParams {
    private String subpid;

    public void setSubpid(String subpid) {
        this.subpid = subpid;
    }
}
