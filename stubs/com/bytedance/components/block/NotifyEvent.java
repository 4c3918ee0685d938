// Stand-in for the block SDK's change event, handed from a block to its container
// (Block.notifyBlockChange -> BlockGroup.onBlockChange).
package com.bytedance.components.block;

public class NotifyEvent {
}
