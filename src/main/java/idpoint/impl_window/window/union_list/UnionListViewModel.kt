/*
 * Wraps the UnionList use case for UnionListFragment and publishes its items and load state as
 * LiveData. The list is configured and given its two observers when the view model is created.
 * Load requests are passed straight to it, and it is closed in onCleared.
 */
package idpoint.impl_window.window.union_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.UnionListItemPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.unionList.UnionList
import idpoint.impl_window.common.common.UseCaseViewModel
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

class UnionListViewModel(useCaseAssembler: UseCaseAssembler) : UseCaseViewModel(useCaseAssembler) {

    /**
     * Exposed as read-only LiveData but created as MutableLiveData, so the observers below can
     * cast it and set its value.
     */
    val list: LiveData<List<UnionListItemPresentation>> = MutableLiveData()

    val listState: LiveData<ListStateDescription> = MutableLiveData()

    private val unionList: UnionList = useCaseAssembler.assembleUnionList().apply {
        numberOfUnionsForLoad = 20
        rebuildUnionList(10)
        // LiveData.setValue must run on the main thread, so these callbacks must arrive there.
        setUnionListObserver{ unions -> (list as MutableLiveData<List<UnionListItemPresentation>>).value = unions }
        unionsStateObserver = { state -> (listState as MutableLiveData<ListStateDescription>).value = state}
    }

    val presenter: EntityPresenter
        get() = unionList as EntityPresenter

    fun loadUnions(method: ListLoadMethod) {
        unionList.loadUnions(method)
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the use case when the view model is cleared, after the fragment's owner is
        // finished with it.
        unionList.close()
    }
}
