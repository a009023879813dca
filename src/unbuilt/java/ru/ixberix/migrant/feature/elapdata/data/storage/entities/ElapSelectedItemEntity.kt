package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

/**
 * Not a data class, so equality is by reference, not fields.
 */
class ElapSelectedItemEntity(
    val elapId: String = NEW_OBJECT_ID,
    val elapItem: ElapItem,
    val value: String,
    val deferredDelete: Boolean = false,
) {
    companion object {
        /**
         * Default elapId when none is passed to the constructor.
         */
        const val NEW_OBJECT_ID = "NEW"
    }
}
