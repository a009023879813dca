/*
 * Presenter contract for a folder's workflow list: callers start loads with a ListLoadMethod and
 * receive union details, list state and list items through three separate observers.
 */
package idpoint.domain_usecase.folder

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.UnionPresentation
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription
import java.util.EnumSet

interface Folder : EntityPresenter {
    fun loadWorkflows(method: ListLoadMethod)
    fun rebuildWorkflowsList(numberOfPrefetchedItems: Int)
    var numberOfWorkflowsForLoad: Int
    var unionObserver: ((UnionPresentation, EnumSet<UnionPresentation.Field>) -> Unit)?
    var workflowsStateObserver: ((ListStateDescription) -> Unit)?
    fun setWorkflowListObserver(newValue: (List<WorkflowListItemPresentation>) -> Unit)
}
