/*
 * Entry presenter that takes bootstrap commands and reports progress to a step observer.
 */
package idpoint.domain_usecase.bootstrap

import idpoint.domain_presentation.common.EntryPresenter

interface Bootstrap : EntryPresenter {
    fun command(command: BootstrapCommand)
    var stepObserver: ((BootstrapStep) -> Unit)?
}
