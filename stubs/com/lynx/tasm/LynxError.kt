// Stand-in for the Lynx engine's error: a code and a message (the engine is not rebuilt).
package com.lynx.tasm

class LynxError(val code: Int, val msg: String) {
    override fun toString(): String = "LynxError($code, $msg)"
}
