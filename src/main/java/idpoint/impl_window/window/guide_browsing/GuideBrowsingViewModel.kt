/*
 * Holds the screen state for one guide, fed by a GuideBrowsing use case that the assembler builds
 * for the given identifier. The use case pushes content through guideContentObserver into
 * updateGuide. updateGuide fills the loading, title and text LiveData, starts the file download
 * and moves the file-state observer to the new file. The LiveData are exposed read-only and cast
 * back to MutableLiveData inside this class. onCleared closes the use case and the current file
 * observer.
 */
package idpoint.impl_window.window.guide_browsing

import idpoint.impl_window.common.helper.cast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import idpoint.domain.idpoint.IDPointGuideContent
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.guide_browsing.GuideBrowsing
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseViewModel
import idpoint.impl_window.common.common.UseCaseViewModelFactory
import iit.trustlib.kotlin.RemoteFile

class GuideBrowsingViewModel(assembler: UseCaseAssembler, guideIdentifier: String):

    UseCaseViewModel(assembler)
{

    //region - Presentable

    val presenter: EntityPresenter get() {
        return guideBrowsing
    }

    //endregion

    //region - Presenter

    val guideIsLoading: LiveData<Boolean> = MutableLiveData(true)

    val guideTitle: LiveData<String?> = MutableLiveData()

    val guideText: LiveData<String?> = MutableLiveData()

    /**
     * Handle for the state observer on the current guide file. It is replaced on each updateGuide
     * and closed in onCleared.
     */
    private var guideFileStateObserver: AutoCloseable? = null

    val guideFileState: LiveData<RemoteFile.State?> = MutableLiveData()

    /**
     * The LiveData and observer handle are declared above this, so they are initialised before the
     * content observer is attached and can receive updates.
     */
    private val guideBrowsing: GuideBrowsing = assembler.assembleGuideBrowsing(guideIdentifier = guideIdentifier).apply {
        guideContentObserver = { guide -> updateGuide(guide) }
    }

    //endregion

    //region - ViewModel

    internal fun updateGuide(guide: IDPointGuideContent?) {
        // Null content means loading. A null guide turns the loading flag back on and clears the
        // title, text and file observer.
        guideIsLoading.cast<MutableLiveData<Boolean>>().value = guide == null
        guideTitle.cast<MutableLiveData<String?>>().value = guide?.title
        guideText.cast<MutableLiveData<String?>>().value = guide?.text
        guide?.file?.download()
        // Closes the previous file's observer before subscribing to the new one, so states from an
        // earlier file no longer reach guideFileState.
        guideFileStateObserver?.close()
        guideFileStateObserver = guide?.file?.addStateObserver { guideFileState.cast<MutableLiveData<RemoteFile.State?>>().value = it }
    }

    override fun onCleared() {
        super.onCleared()
        // Closes the use case so it stops delivering content after the view model is cleared.
        guideBrowsing.close()
        guideFileStateObserver?.close()
    }

    //endregion

    //region - Factory

    class Factory(useCaseApplication: UseCaseApplication, private val guideIdentifier: String): UseCaseViewModelFactory(useCaseApplication) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked because this factory builds a GuideBrowsingViewModel whatever
            // modelClass is requested.
            @Suppress("UNCHECKED_CAST")
            return GuideBrowsingViewModel(assembler = application.assembler, guideIdentifier) as T
        }
    }

    //endregion

}
