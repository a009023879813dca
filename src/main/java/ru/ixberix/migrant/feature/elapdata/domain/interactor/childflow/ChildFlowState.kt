/*
 * Lists the states of a child-data flow: question steps, entry of personal and document data,
 * editing steps that carry the child's id, and several finish outcomes alongside a plain Finish.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow

sealed interface ChildFlowState {
    data object Start : ChildFlowState
    data object ChildDocumentQuestion : ChildFlowState
    data object ChildWithBirthCertCountryQuestion : ChildFlowState
    data object HaveAnotherChildrenQuestion : ChildFlowState

    data object EnterChildPersonalInfo : ChildFlowState
    /**
     * As a data class, two EditPersonalInfo states are equal only when their childId values match.
     */
    data class EditPersonalInfo(val childId: Long) : ChildFlowState
    data object EnterChildDocumentInfo : ChildFlowState
    data class EditDocInfo(val childId: Long) : ChildFlowState

    data object FinishWithRussianBirthCert : ChildFlowState
    data object FinishChildTooSmall : ChildFlowState
    data object FinishNoKids : ChildFlowState
    data object FinishEditing : ChildFlowState

    data object Finish : ChildFlowState
}
