/*
 * Tracks one contractor by id through a query opened at construction, keeping the latest entity
 * and reporting which fields changed. Results flagged sync are applied inline, and the rest are
 * posted through runManager. The handler receives every field when it is set and when the entity
 * appears or disappears; between two entities it gets the set from compare. close closes the
 * query.
 */
package idpoint.impl_interactor.entity_source

import idpoint.domain.entity.ContractorEntity
import idpoint.domain_interactor.entity_source.ContractorEntitySource
import idpoint.domain_interactor.entity_source.compare
import idpoint.domain_manager.QueryManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import java.util.EnumSet

internal class ContractorEntitySourceInteractor(
    contractorId: String, queryManager: QueryManager, val runManager: RunManager
): ContractorEntitySource {
    /**
     * Stays null until the query delivers its first result.
     */
    override var entity: ContractorEntity? = null
        private set
    override var entityChangedHandler: ((EnumSet<ContractorEntitySource.Field>) -> Unit)? = null
        set(value) {
            field = value
            value?.let {
                it(EnumSet.allOf(ContractorEntitySource.Field::class.java))
            }
        }

    /**
     * The handler is still null while the query opens, so a result delivered then only updates
     * entity; assigning a handler later reports all fields.
     */
    private val query = queryManager().queryContractor(contractorId) { newEntity, isSync ->
        queryUpdate(!isSync) {
            val oldEntity = entity
            entity = newEntity
            // A change from null to null sends no notification.
            if (newEntity == null && oldEntity == null) return@queryUpdate
            if (newEntity == null) {
                entityChangedHandler?.invoke(EnumSet.allOf(ContractorEntitySource.Field::class.java))
                return@queryUpdate
            }
            if (oldEntity == null) {
                entityChangedHandler?.invoke(EnumSet.allOf(ContractorEntitySource.Field::class.java))
                return@queryUpdate
            }
            entityChangedHandler?.invoke(oldEntity.compare(newEntity))
        }
    }

    private fun queryUpdate(async: Boolean, handler: () -> Unit) {
        if (!async) {
            handler()
            return
        }

        runManager.invoke(task = handler)
    }

    override fun close() {
        query.close()
    }
}
