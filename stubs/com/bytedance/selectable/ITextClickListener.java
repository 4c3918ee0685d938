// Stand-in for the text-selector SDK's click callback type: a word selector holds one and drops
// it when released; nothing in the tree calls into it.
package com.bytedance.selectable;

public interface ITextClickListener {
}
