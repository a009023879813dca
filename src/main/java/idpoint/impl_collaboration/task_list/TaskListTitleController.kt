/*
 * Supplies the task list title: the first non-null union title, or
 * presentator.workflowsDefaultTitle when there is none. It fetches one union at construction and
 * notifies titleObserver when the observer is set and whenever that first title changes.
 */
package idpoint.impl_collaboration.task_list

import idpoint.domain.entity.UnionItemEntity
import idpoint.domain_interactor.entity_source.UnionListSource
import idpoint.domain_presentation.common.Presentator

class TaskListTitleController(
    unionListSourceCtor: ((List<UnionItemEntity>) -> List<String>) -> UnionListSource<String>,
    private val presentator: Presentator
) : AutoCloseable {
    /**
     * Unions without a title are dropped, so the first entry is the first union that has one.
     */
    private val unionListSource = unionListSourceCtor { it.mapNotNull { it.title } }

    init {
        unionListSource.listChangedHandler = { firstUnionTitle = unionListSource.list.firstOrNull() }
        // Only the first title is shown, so one item is enough.
        unionListSource.fetchList(1)
    }

    private var firstUnionTitle: String? = null
        set(value) {
            // Repeated identical values do not reach the observer.
            if (value == field) { return }
            field = value

            titleObserver?.invoke(title)
        }

    var titleObserver: ((String) -> Unit)? = null
        set(value) { field = value; value?.invoke(title) }

    private val title get() = firstUnionTitle ?: presentator.workflowsDefaultTitle

    override fun close() {
        unionListSource.close()
    }
}
