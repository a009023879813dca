/*
 * Callers push IdentificationCommand values through command and get IdentificationStep values back
 * through stepObserver.
 */
package idpoint.domain_usecase.identification

import idpoint.domain_presentation.common.EntryPresenter

interface Identification : EntryPresenter {
    fun command(command: IdentificationCommand)
    var stepObserver: ((IdentificationStep) -> Unit)?
}
