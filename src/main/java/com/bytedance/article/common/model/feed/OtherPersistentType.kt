package com.bytedance.article.common.model.feed

/**
 * Describes additional cell types that should be persisted.
 */
interface OtherPersistentType {
    /**
     * Returns true when this provider persists the given cell type. persistentType lists types
     * published at registration.
     */
    fun dealWithCellType(cellType: Int): Boolean

    val persistentType: IntArray

}
