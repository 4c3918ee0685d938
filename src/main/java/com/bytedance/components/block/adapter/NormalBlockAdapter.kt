/*
 * Replaces all of a container's blocks with blocks of the same classes as targetBlocks, reusing
 * cached instances where possible.
 */
package com.bytedance.components.block.adapter

import com.bytedance.components.block.Block
import com.bytedance.components.block.BlockContainer
import com.bytedance.components.block.exception.BlockException

class NormalBlockAdapter(blockContainer: BlockContainer) : BlockAdapter(blockContainer) {

    private val TAG = NormalBlockAdapter::class.java.simpleName

    override fun adjustBlock(targetBlocks: List<out Block>) {

        // An empty target list throws before anything is removed, so the container stays intact.
        if (targetBlocks.isEmpty()) {
            throw BlockException("targetBlocks is empty ")
        }

        // Every old block is cached first, so an unchanged block type can be taken back out below.
        val blocks = blockContainer.removeAll()
        blockCache?.putList(blocks)

        for (b in targetBlocks) {
            var newBlock: Block? = null
            if (blockCache != null) {
                newBlock = blockCache!!.getBlock(b.javaClass)
            }

            if (newBlock != null) {
                //添加cache中的block
                blockContainer.addBlock(newBlock)
            } else {
                //添加新block
                val created = b.newInstance()
                // A null from newInstance skips that slot, leaving the container shorter than
                // targetBlocks.
                if (created != null) {
                    blockContainer.addBlock(created)
                }
            }
        }
    }
}
