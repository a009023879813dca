/*
 * Extension helpers over UnionDao: prepareUnion returns the stored Union or inserts and returns a
 * new one, fixUnionItem updates an item or else inserts it, and checkDefaultItem inserts an item
 * with order 0 when isItemExists reports false.
 */
@file:JvmName("UnionDaoKt")

package idpoint.datasource_storage.database.entity

internal fun UnionDao.prepareUnion(unionHandle: Int) =
    get(unionHandle) ?: Union(unionHandle).also {
        insert(it)
    }

internal fun UnionDao.deleteUnion(unionHandle: Int) = get(unionHandle)?.let {
    delete(it)
}

// Inserts the item only when no existing row was updated
internal fun UnionDao.fixUnionItem(unionHandle: Int, order: Int) {
    updateItem(unionHandle, order)
        .takeIf { it == 0 }
        ?.also {
            insertItem(UnionItem(unionHandle, order))
        }
}

internal fun UnionDao.checkDefaultItem(unionHandle: Int) {
    if (isItemExists(unionHandle))
        return
    insertItem(UnionItem(unionHandle, 0))
}

/**
 * A non-null except list goes to deleteUnions as an IntArray and skips the elvis branch; null
 * calls the no-argument deleteUnions.
 */
internal fun UnionDao.deleteAll(except: List<Int>? = null) {
    except
        ?.also { list ->
            deleteUnions(list.toIntArray())
        }
        ?: deleteUnions()
}

internal fun UnionDao.deleteItems(except: List<Int>) {
    deleteItems(except.toIntArray())
}
