/*
 * Base view model holding a nullable EntryPresenter for subclasses, passing the assembler up to
 * UseCaseViewModel.
 */
package idpoint.impl_window.common.common

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler

open class EntryUseCaseViewModel(useCaseAssembler: UseCaseAssembler, protected val entryPresenter: EntryPresenter?) : UseCaseViewModel(useCaseAssembler)
