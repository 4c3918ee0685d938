/*
 * Updates a container's blocks toward a target list by diffing, rather than rebuilding everything.
 * Diff inserts add EmptyBlock placeholders and diff removes send blocks to the cache. A second
 * pass then swaps each placeholder for a cached or newly made block of the target's class at that
 * index.
 */
package com.bytedance.components.block.adapter

import android.util.Log
import com.bytedance.components.block.Block
import com.bytedance.components.block.BlockContainer
import com.bytedance.components.block.BlockListDiffCallback
import com.bytedance.components.block.EmptyBlock
import com.bytedance.components.block.utils.DiffUtils
import com.bytedance.components.block.utils.ListUpdateCallback

class MayersBlockAdapter(blockContainer: BlockContainer) : BlockAdapter(blockContainer) {

    /**
     * Reuses a cached EmptyBlock when there is one, otherwise makes a new one.
     */
    private fun getEmptyBlock(): Block {
        val emptyBlock = if (blockCache != null) blockCache!!.getBlock(EmptyBlock::class.java) else null
        return emptyBlock ?: EmptyBlock.getNewInstance()
    }

    override fun adjustBlock(targetBlocks: List<out Block>) {
        if (blockContainer == null) {
            return
        }
        // This is the container's live list, so the callbacks below change the container directly.
        val oldBlocks = blockContainer.blocks
        printInfo(oldBlocks, targetBlocks)
        val callback = BlockListDiffCallback(oldBlocks, targetBlocks)
        DiffUtils.calculateDiff(callback, false).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun
                    onInserted(position: Int, count: Int) {
                for (i in 0 until count) {
                    oldBlocks.add(position, getEmptyBlock()) //oldBlocks和BlockContainer里的为同一个数据引用
                }
            }

            override fun onRemoved(position: Int, count: Int) {
                for (i in 0 until count) {
                    val block = blockContainer.removeBlock(position) //因为移除的是同一位置所以不用移除oldBlocks
                    if (block != null && blockCache != null) {
                        blockCache!!.put(block)
                    }
                }
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                //blocks list 里不存在move 情况
            }

            override fun onChanged(position: Int, count: Int, payload: Any) {
                //此方法用不到
            }
        })
        // After the diff, oldBlocks should be as long as targetBlocks. For example, old [A,B] and
        // target [A,C,B] give [A,Empty,B]. Index 1 then gets a C from the cache or from
        // C.newInstance().
        for (i in 0 until targetBlocks.size) {
            val oldBlock = oldBlocks[i]
            if (EmptyBlock::class.java.isInstance(oldBlock)) {
                val clz = targetBlocks[i]
                var newBlock: Block? = null
                // The placeholder is taken out before the replacement is added at the same index,
                // and it goes back to the cache when there is one.
                oldBlocks.remove(oldBlock)
                if (blockCache != null) {
                    // The lookup is by the target block's runtime class.
                    newBlock = blockCache!!.getBlock(clz.javaClass)
                    blockCache!!.put(oldBlock)
                }
                if (newBlock == null) {
                    newBlock = clz.newInstance()
                }
                blockContainer.addBlockByIndex(newBlock, i)
                Log.d(TAG, "onInserted " + clz.javaClass.simpleName)
            }
        }

    }

    /**
     * Debug output listing the cache and the class names of both lists before diffing.
     */
    private fun printInfo(oldBlocks: List<out Block>, targetBlocks: List<out Block>) {
        if (blockCache != null) {
            Log.d(TAG, "block cache = ${blockCache?.toString()}")
        }

        Log.d(TAG, "-----------------oldBlocks----------------")
        for (b in oldBlocks) {
            Log.d(TAG, b.javaClass.simpleName)
        }
        Log.d(TAG, "-----------------oldBlocks----------------")

        Log.d(TAG, "-----------------targetBlocks----------------")
        for (b in targetBlocks) {
            Log.d(TAG, b.javaClass.simpleName)
        }
        Log.d(TAG, "-----------------targetBlocks----------------")
    }

    companion object {
        private val TAG = MayersBlockAdapter::class.java.simpleName
    }
}
