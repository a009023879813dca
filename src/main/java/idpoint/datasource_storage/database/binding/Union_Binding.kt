/*
 * Maps between the Union row and the domain types. setMainInfo copies the title and update time,
 * and workflowsLife packs three columns into one ListLife and unpacks it again. The toEntity
 * functions build UnionEntity and UnionItemEntity, and the latter also converts the attached
 * actual workflow when there is one.
 */
package idpoint.datasource_storage.database.binding

import idpoint.datasource_storage.database.entity.Union
import idpoint.datasource_storage.database.entity.UnionWithActualWorkflow
import idpoint.domain.entity.UnionEntity
import idpoint.domain.entity.UnionItemEntity
import idpoint.domain.idpoint.IDPointUnionMainInfo
import iit.trustlib.kotlin.ListLife

internal fun Union.setMainInfo(mainInfo: IDPointUnionMainInfo) {
    title = mainInfo.title
    updateTime = mainInfo.updateTime
}

// время перезагрузки 0 хранится вместо отсутствующего значения
internal var Union.workflowsLife: ListLife
    get() = ListLife(
        loadedItems = workflowsLifeLoadedItems,
        allLoads = workflowsLifeAllLoads,
        reloadTime = if (workflowsLifeReloadTime == 0L) null else workflowsLifeReloadTime
    )
    set(value) {
        workflowsLifeLoadedItems = value.loadedItems
        workflowsLifeAllLoads = value.allLoads
        // A null reload time is written as 0, and the getter turns 0 back into null. A real reload
        // time of 0 would therefore also read as null.
        workflowsLifeReloadTime = value.reloadTime ?: 0
    }

internal fun Union.toEntity() = UnionEntity(
    handle = handle,
    title = title,
    workflowsLife = workflowsLife
)

internal fun UnionWithActualWorkflow.toEntity() = UnionItemEntity(
    handle = union.handle,
    title = union.title,
    actualWorkflow = actualWorkflow?.toEntity()
)
