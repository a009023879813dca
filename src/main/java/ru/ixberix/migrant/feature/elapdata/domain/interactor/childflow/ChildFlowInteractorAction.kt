/*
 * Carries user input into the child flow: either a plain answer to a question, or a child's
 * personal or document details entered on a form.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow

import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel

sealed interface ChildFlowInteractorAction {
    data class SimpleAnswer(val answer: ChildFlowAnswer) : ChildFlowInteractorAction
    data class ChildPersonalInfo(val info: ChildDomainModel) : ChildFlowInteractorAction
    data class ChildDocumentInfo(val info: ChildDocumentDomainModel) : ChildFlowInteractorAction
}
