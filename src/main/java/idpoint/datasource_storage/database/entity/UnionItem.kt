/*
 * Room entity for table list_order, keeping one listOrder value per union handle.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "list_order")
data class UnionItem(
    @PrimaryKey val unionHandle: Int,
    val listOrder: Int
)
