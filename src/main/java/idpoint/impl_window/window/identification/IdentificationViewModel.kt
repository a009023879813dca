/*
 * Connects the entry presenter, when it is an Identification, to the fragment. It registers as the
 * presenter's step observer, republishes each step through LiveData with view support derived from
 * it, and forwards user commands back to the presenter.
 */
package idpoint.impl_window.window.identification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.identification.Identification
import idpoint.domain_usecase.identification.IdentificationCommand
import idpoint.domain_usecase.identification.IdentificationStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

class IdentificationViewModel(
    assembler: UseCaseAssembler,
    presenter: EntryPresenter?
) : EntryUseCaseViewModel(assembler, presenter) {

    val identificationStep: LiveData<IdentificationStep> = MutableLiveData()

    var support: IdentificationViewSupport? = null
        private set

    init {
        // If the presenter is not an Identification, no observer is registered and later commands
        // are dropped.
        identification?.stepObserver = ::updateIdentificationStep
    }

    /**
     * This is a getter with no backing field, so init can use it even though it is declared below
     * init.
     */
    private val identification get() = entryPresenter as? Identification

    fun identificationCommand(command: IdentificationCommand) {
        identification?.command(command)
    }

    private fun updateIdentificationStep(identificationStep: IdentificationStep) {
        // Support is assigned before the LiveData value, so an observer reading support during the
        // update sees the entry that matches this step.
        support = identificationStep.getViewSupport()
        (this.identificationStep as MutableLiveData<IdentificationStep>).value = identificationStep
    }
}
