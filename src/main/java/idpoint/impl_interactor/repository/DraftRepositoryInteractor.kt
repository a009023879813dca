/*
 * Moves the draft document form between the repository and manager types, converting it with the
 * mapping helpers on every get and set.
 */
package idpoint.impl_interactor.repository

import idpoint.domain_interactor.repository.DraftRepository
import idpoint.domain_manager.DraftManager

public class DraftRepositoryInteractor(val draftManager: DraftManager): DraftRepository {

    override var documentForm: DraftRepository.Form
        get() { return formOf(draftManager.documentForm) }
        set(value) {
            draftManager.documentForm = value.toForm()
        }
}
