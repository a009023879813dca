/*
 * Tracks one union entity by handle through a query started at construction and reports which
 * fields changed on each update. Prefetched deliveries apply inline and others go through
 * runManager. Each delivery stores the new entity and calls entityChangedHandler with the changed
 * fields, and close ends the query.
 */
package idpoint.impl_interactor.entity_source

import idpoint.domain.entity.UnionEntity
import idpoint.domain_interactor.entity_source.UnionEntitySource
import idpoint.domain_interactor.entity_source.compare
import idpoint.domain_manager.QueryManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import java.util.EnumSet

internal class UnionEntitySourceInteractor(
        val unionHandle: Int,
        val queryManager: QueryManager,
        val runManager: RunManager
) : UnionEntitySource {
    override var entity: UnionEntity? = null
        private set

    override var entityChangedHandler: ((fields: EnumSet<UnionEntitySource.Field>) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(EnumSet.allOf(UnionEntitySource.Field::class.java))
        }

    override fun close() {
        query.close()
    }

    private fun queryUpdate(async: Boolean, handler: () -> Unit) {
        if (!async) {
            handler.invoke()
        } else {
            runManager.invoke(task = handler)
        }
    }

    /**
     * Declared after entity and entityChangedHandler, so their initializers have already run if a
     * delivery arrives while this initializer is still running.
     */
    private val query: AutoCloseable = queryManager().queryUnion(unionHandle) { newEntity, isPrefetched ->
        queryUpdate(async = !isPrefetched){
            val oldEntity = entity
            entity = newEntity
            // Both null reports nothing, a switch to or from null reports every field, and two
            // entities report only the fields that compare finds different.
            when {
                newEntity == null && oldEntity == null -> {

                }
                newEntity == null -> {
                    entityChangedHandler?.invoke(EnumSet.allOf(UnionEntitySource.Field::class.java))
                }
                oldEntity == null -> {
                    entityChangedHandler?.invoke(EnumSet.allOf(UnionEntitySource.Field::class.java))
                }
                else -> {
                    entityChangedHandler?.invoke(oldEntity.compare(newEntity))
                }
            }
        }
    }
}
