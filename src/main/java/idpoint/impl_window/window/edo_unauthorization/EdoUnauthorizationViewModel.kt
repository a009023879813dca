/*
 * Declares a view model that adds nothing of its own, passing the assembler and a possibly null
 * presenter straight to EntryUseCaseViewModel.
 */
package idpoint.impl_window.window.edo_unauthorization

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.impl_window.common.common.EntryUseCaseViewModel

internal class EdoUnauthorizationViewModel(
    assembler: UseCaseAssembler,
    presenter: EntryPresenter?,
) : EntryUseCaseViewModel(assembler, presenter) {

}
