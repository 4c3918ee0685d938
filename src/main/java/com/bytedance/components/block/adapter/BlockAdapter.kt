/*
 * Base for strategies that reshape a BlockContainer's block list to match targetBlocks, with an
 * optional BlockCache for recycling.
 */
package com.bytedance.components.block.adapter

import com.bytedance.components.block.Block
import com.bytedance.components.block.BlockContainer
import com.bytedance.components.block.cache.BlockCache

abstract class BlockAdapter(var blockContainer: BlockContainer) {

    var blockCache: BlockCache? = null

    abstract fun adjustBlock(targetBlocks: List<out Block>)
}
