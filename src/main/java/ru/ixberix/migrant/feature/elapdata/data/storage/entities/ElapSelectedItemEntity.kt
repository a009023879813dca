/*
 * Room table of values chosen for an ELAP record, one row for each record id, item type and value.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem

/**
 * Because all three columns form the key, the same value can be stored only once per record and
 * type; deferredDelete is just a stored flag.
 */
@Entity(tableName = "selected_items", primaryKeys = ["elap_id", "elap_type", "value"])
class ElapSelectedItemEntity(
    @ColumnInfo(name = "elap_id")
    val elapId: String = NEW_OBJECT_ID,
    @ColumnInfo(name = "elap_type")
    val elapItem: ElapItem,
    val value: String,
    @ColumnInfo(name = "deferred_delete")
    val deferredDelete: Boolean = false,
) {
    companion object {
        /**
         * Default elapId, so all rows built without an id share this key part.
         */
        const val NEW_OBJECT_ID = "NEW"
    }
}
