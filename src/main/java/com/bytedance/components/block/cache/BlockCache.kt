/*
 * Pools Block instances by runtime class: put and putList append each block to a per-class list,
 * and getBlock removes and returns the oldest one, or null when that class has none left.
 */
package com.bytedance.components.block.cache

import com.bytedance.components.block.Block

class BlockCache {

    private val blockMap: MutableMap<Class<out Block>, MutableList<Block>> = mutableMapOf()

    fun put(block: Block) {

        // The key is the exact runtime class, so a block of a subclass is never returned when its
        // parent class is asked for.
        val clazz = block.javaClass

        val list = blockMap[clazz] ?: mutableListOf<Block>().also {
            blockMap[clazz] = it
        }

        list.add(block)

    }

    fun putList(blocks: List<Block>) {
        blocks.forEach {
            put(it)
        }
    }

    fun getBlock(clazz: Class<out Block>): Block? {

        blockMap[clazz]?.let { list ->
            if (list.isNotEmpty()) {
                return list.removeAt(0)
            }
        }

        return null
    }

    fun getBlocks() : Map<Class<out Block>, MutableList<Block>> {
        return blockMap
    }

}
