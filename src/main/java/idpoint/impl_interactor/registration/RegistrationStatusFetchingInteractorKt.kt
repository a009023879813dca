/*
 * True only for START, VALIDATION and WAIT_PKCS10, the states the status fetcher treats as
 * waiting.
 */
package idpoint.impl_interactor.registration

import idpoint.domain.idpoint.IDPointWorkflowState

internal fun IDPointWorkflowState.isIdentificationBegining(): Boolean {
    return this == IDPointWorkflowState.START || this == IDPointWorkflowState.VALIDATION || this == IDPointWorkflowState.WAIT_PKCS10
}
