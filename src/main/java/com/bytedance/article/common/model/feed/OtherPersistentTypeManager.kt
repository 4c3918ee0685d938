/*
 * Keeps a synchronized registry of creator functions for extra persistent cell types. Registering
 * calls the creator once to push its type codes into CellConstants. Each lookup calls every
 * creator again and asks each new instance about the cell type.
 */
package com.bytedance.article.common.model.feed

import android.support.annotation.NonNull
import java.util.Collections

private val otherPersistentTypeContainer =
    Collections.synchronizedSet(mutableSetOf<() -> OtherPersistentType>())

fun registerOtherPersistentType(otherPersistentTypeCreator: () -> OtherPersistentType) {
    otherPersistentTypeContainer.add(otherPersistentTypeCreator)
    otherPersistentTypeCreator().persistentType.forEach {
        CellConstants.addOtherPersistentType(it)
    }
}

fun isOtherPersistentTypeList(cellType: Int): Boolean {
    otherPersistentTypeContainer.forEach { otherPersistentTypeCreator ->
        if (otherPersistentTypeCreator().dealWithCellType(cellType)) {
            return true
        }
    }
    return false
}

@get:NonNull
val otherPersistentTypes: List<Int> get() =  CellConstants.sOtherPersistentTypeArray
