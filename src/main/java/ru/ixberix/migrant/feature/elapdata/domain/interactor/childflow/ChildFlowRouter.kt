/*
 * Turns a child-flow state into one screen transition, and ElapChildFlowNavigator is its only
 * collaborator. All question states reuse one question screen. The finishing states lead to an
 * info screen or the finishing screen, and the edit states open the form for a given child.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow

import javax.inject.Inject

import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType

class ChildFlowRouter @Inject constructor(
    private val elapChildFlowNavigator: ElapChildFlowNavigator
) {
    /**
     * childDocumentType is read only for EnterChildDocumentInfo, and tripId only for Finish and
     * FinishNoKids. Callers can pass null for both in other states.
     */
    fun goNext(childFlowState: ChildFlowState, childDocumentType: ChildDocumentType?, tripId: String?) {
        when (childFlowState) {
            ChildFlowState.Start,
            ChildFlowState.ChildDocumentQuestion,
            ChildFlowState.HaveAnotherChildrenQuestion,
            ChildFlowState.ChildWithBirthCertCountryQuestion -> {
                elapChildFlowNavigator.goToChildFlowQuestion()
            }
            ChildFlowState.FinishWithRussianBirthCert -> {
                elapChildFlowNavigator.goToChildTooSmallWithRussianBC()
            }
            ChildFlowState.FinishChildTooSmall -> {
                elapChildFlowNavigator.gotoChildTooSmall()
            }
            ChildFlowState.EnterChildPersonalInfo -> {
                elapChildFlowNavigator.goToEditChildPersonalInfo()
            }
            // Finishing after entering children and finishing with no children end the same way.
            ChildFlowState.Finish,
            ChildFlowState.FinishNoKids,
            -> {
                goFinish(tripId)
            }
            ChildFlowState.EnterChildDocumentInfo -> {
                // When the document type is null, nothing is navigated. Otherwise the enum's name
                // is passed in the slot where the edit states pass a child id.
                childDocumentType?.let { type ->
                    elapChildFlowNavigator.goToEditChildDocument(type.name)
                }
            }
            is ChildFlowState.EditDocInfo -> {
                elapChildFlowNavigator.goToEditChildDocument(childFlowState.childId)
            }
            is ChildFlowState.EditPersonalInfo -> {
                elapChildFlowNavigator.goToEditChildPersonalInfo(childFlowState.childId)
            }
            is ChildFlowState.FinishEditing -> {
                // FinishEditing goes back instead of moving forward.
                elapChildFlowNavigator.back()
            }
        }
    }

    fun goFinish(tripId: String?) {
        elapChildFlowNavigator.gotoFinishing(tripId)
    }

    fun goBack() {
        elapChildFlowNavigator.back()
    }
}
