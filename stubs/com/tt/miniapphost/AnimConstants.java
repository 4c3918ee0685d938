// Stand-in for the mini-app engine's page animations: "slide in no" is no enter animation.
package com.tt.miniapphost;

public final class AnimConstants {
    private AnimConstants() {
    }

    public static final class anim {
        public static final int microapp_i_slide_in_no = 0;
    }
}
