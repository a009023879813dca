/*
 * Exposes one union, loaded by a source built from its handle, to two separate observers. One gets
 * sets of changed fields and the other gets the workflow list. Each observer is called as soon as
 * it is set, so it starts from the current state. After that, the source's change handler routes
 * TITLE changes to the field observer and WORKFLOWS changes to the list observer. Calling close
 * releases the source.
 */
package idpoint.impl_common.entity

import idpoint.domain_interactor.entity_source.UnionEntitySource
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.UnionPresentation
import iit.trustlib.kotlin.ListLife
import java.util.EnumSet

internal class UnionPresentationImpl(
    unionHandle: Int,
    unionEntitySourceCtor: (Int) -> UnionEntitySource,
    private val presentator: Presentator
) : UnionPresentation, AutoCloseable {
    private val source: UnionEntitySource = unionEntitySourceCtor(unionHandle)

    private fun updateEntity(fields: EnumSet<UnionEntitySource.Field>) {
        val fieldsForRenew = EnumSet.noneOf(UnionPresentation.Field::class.java)
        if (fields.contains(UnionEntitySource.Field.TITLE))
            fieldsForRenew.add(UnionPresentation.Field.TITLE)
        if (fields.contains(UnionEntitySource.Field.WORKFLOWS) )
            // Workflow changes go only to the list observer, never into fieldsForRenew. When the
            // entity is absent, an empty ListLife is sent instead of null.
            workflowListObserver?.invoke(source.entity?.workflowsLife ?: ListLife())
        if (fieldsForRenew.isEmpty()) return
        fieldsChangedObserver?.invoke(this, fieldsForRenew)
    }

    init {
        source.entityChangedHandler = ::updateEntity
    }

    var fieldsChangedObserver: ((UnionPresentation, EnumSet<UnionPresentation.Field>) -> Unit)? = null
        set(value) {
            field = value
            // Setting the observer calls it at once with every field. Setting it to null calls
            // nothing.
            field?.invoke(this, EnumSet.allOf(UnionPresentation.Field::class.java))
        }

    override val readableTitle
            get() = source.entity?.title ?: presentator.workflowsDefaultTitle

    override fun close() = source.close()

    var workflowListObserver: ((ListLife) -> Unit)? = null
        set(value) {
            field = value
            // When the entity is missing, the new observer gets an empty ListLife, so it always
            // receives a list.
            field?.invoke(source.entity?.workflowsLife ?: ListLife())
        }
}
