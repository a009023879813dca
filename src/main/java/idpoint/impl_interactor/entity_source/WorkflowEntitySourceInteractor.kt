/*
 * Keeps the latest snapshot of one workflow, selected by workflowHandle, from a query subscription
 * and tells a single entityChangedHandler which fields changed. Each query result replaces the
 * entity, its resolved documents and the documents archive together, and only then is the handler
 * notified; close ends the subscription.
 */
package idpoint.impl_interactor.entity_source

import idpoint.domain.entity.WorkflowEntity
import idpoint.domain.idpoint.IDPointDocument
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.entity_source.compare
import idpoint.domain_manager.QueryManager
import idpoint.domain_manager.RemoteFileManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.documents
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.RemoteFile
import java.util.EnumSet

class WorkflowEntitySourceInteractor(
    val workflowHandle: Int,
    queryManager: QueryManager,
    val remoteFileManager: RemoteFileManager,
    val runManager: RunManager
) : WorkflowEntitySource {

    private var _documents: List<IDPointDocument>? = null
    private var _documentsArchive: RemoteFile? = null
    private var _entity: WorkflowEntity? = null

    /**
     * A null workflow clears all three cached values; inBackground decides whether the update runs
     * inline or goes through runManager.
     */
    private val query = queryManager().queryWorkflow(workflowHandle) { workflow, inBackground ->

        queryUpdate(!inBackground) {

            // The previous snapshot is kept so the change set can be worked out after the fields
            // are overwritten.
            val oldValue = _entity

            _entity = workflow
            _documents = workflow?.documents?.let { remoteFileManager.documents(it) }
            _documentsArchive = workflow?.documentsArchive?.let { remoteFileManager.assignFile(it) }

            // Null followed by null changes nothing visible, so no notification is sent.
            if (workflow == null && oldValue == null) return@queryUpdate

            if (workflow == null) {

                // With no snapshot on one side there is nothing to diff, so every field is
                // reported; the same holds below when a workflow first appears.
                entityChangedHandler?.invoke(EnumSet.allOf(WorkflowEntitySource.Field::class.java))

                return@queryUpdate

            }

            if (oldValue == null) {

                entityChangedHandler?.invoke(EnumSet.allOf(WorkflowEntitySource.Field::class.java))

                return@queryUpdate

            }

            // Both snapshots exist, so only the fields that compare reports as different are
            // passed on.
            entityChangedHandler?.invoke(oldValue.compare(workflow))

        }

    }

    /**
     * When asynchronously is false the handler runs at once on the caller's thread; otherwise it
     * is wrapped in a runManager call.
     */
    private fun queryUpdate(asynchronously: Boolean, handler: () -> Unit) {

        if (!asynchronously) {

            handler()

            return

        }

        runManager {

            handler()

        }

    }

    override fun close() {

        query.close()

    }

    override val documents: List<IDPointDocument>? get() = _documents

    override val documentsArchive: RemoteFile? get() = _documentsArchive

    override val entity: WorkflowEntity? get() = _entity

    override var entityChangedHandler: ((EnumSet<WorkflowEntitySource.Field>) -> Unit)? = null
        set(value) {

            field = value

            if (value == null) return

            // A handler is called with every field as soon as it is set, so it can read the
            // current state without waiting for the next query result.
            value(EnumSet.allOf(WorkflowEntitySource.Field::class.java))

        }

}
