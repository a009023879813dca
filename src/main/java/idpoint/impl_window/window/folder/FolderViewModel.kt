/*
 * Adapts a Folder use case for one union handle into LiveData for the fragment. The init block
 * assembles the folder and sets its load sizes. It then registers three callbacks, and each writes
 * into a MutableLiveData that is exposed as read-only. loadWorkflows forwards to the folder, and
 * onCleared closes it.
 */
package idpoint.impl_window.window.folder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.UnionPresentation
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.folder.Folder
import idpoint.impl_window.common.common.UseCaseViewModel

import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

class FolderViewModel internal constructor(
    useCaseAssembler: UseCaseAssembler,
    unionHandle: Int,
) : UseCaseViewModel(useCaseAssembler) {

    private val folder: Folder

    val workflowList: LiveData<List<WorkflowListItemPresentation>> = MutableLiveData()
    val workflowListState: LiveData<ListStateDescription> = MutableLiveData()
    val unionTitle: LiveData<String> = MutableLiveData()

    init {
        val folder = useCaseAssembler.assembleFolder(unionHandle)
        folder.numberOfWorkflowsForLoad = 20
        folder.rebuildWorkflowsList(10)
        // The public LiveData fields are cast back to MutableLiveData here, so only this class
        // writes them. Setting value directly is allowed only on the main thread.
        folder.setWorkflowListObserver {
            (workflowList as MutableLiveData<List<WorkflowListItemPresentation>>).value = it
        }
        folder.workflowsStateObserver = {
            (workflowListState as MutableLiveData<ListStateDescription>).value = it
        }
        // The title is re-emitted only when TITLE is among the changed fields. Other union updates
        // leave unionTitle untouched.
        folder.unionObserver = { union, changedFields ->
            if (changedFields.contains(UnionPresentation.Field.TITLE)) {
                (unionTitle as MutableLiveData<String>).value = union.readableTitle
            }
        }

        // Setup goes through a local val, and the field is assigned once after every callback is
        // registered.
        this.folder = folder
    }

    val presenter: EntityPresenter get() = folder

    fun loadWorkflows(method: ListLoadMethod) {
        folder.loadWorkflows(method)
    }

    /**
     * Closes the folder when the view model is discarded, which releases it along with its
     * registered callbacks.
     */
    override fun onCleared() {
        super.onCleared()
        folder.close()
    }

}
