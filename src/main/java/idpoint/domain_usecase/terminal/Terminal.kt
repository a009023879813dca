/*
 * Presenter contract reporting a nullable command string to one observer.
 */
package idpoint.domain_usecase.terminal

import idpoint.domain_presentation.common.EntityPresenter

interface Terminal: EntityPresenter {
    var commandObserver: ((String?) -> Unit)?
}
