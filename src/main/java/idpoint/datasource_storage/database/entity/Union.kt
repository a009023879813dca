/*
 * Room row for a union keyed by an integer handle. Every other field has a default, so the handle
 * alone builds a row.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Union(
    @PrimaryKey
    val handle: Int,
    var title: String? = null,
    var updateTime: Long? = null,
    var workflowsLifeLoadedItems: Int = 0,
    var workflowsLifeAllLoads: Boolean = false,
    var workflowsLifeReloadTime: Long = 0L,
    var actualWorkflowHandle: Int? = null
)
