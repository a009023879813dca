/*
 * Implements the child-flow navigation contract by turning each request into a
 * NavPurposesDirections action and passing it to the injected Navigator. back only pops through
 * that navigator, and the class keeps no state of its own.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.navigation

import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ElapChildFlowNavigator
import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

class ElapChildFlowNavigatorImpl(val navigator: Navigator) : ElapChildFlowNavigator {
    override fun back() {
        navigator.back()
    }

    override fun goToChildFlowQuestion() {
        navigator.navigate(NavPurposesDirections.goToChildFlowQuestion())
    }

    override fun goToChildTooSmallWithRussianBC() {
        // Both too-small routes lead to the same destination. Only the finish type string tells
        // that screen which case to show: RussianBcType here, TooSmallType below.
        navigator.navigate(NavPurposesDirections.goToChildTooSmall("RussianBcType"))
    }

    override fun gotoChildTooSmall() {
        navigator.navigate(NavPurposesDirections.goToChildTooSmall("TooSmallType"))
    }

    override fun goToEditChildPersonalInfo() {
        navigator.navigate(NavPurposesDirections.goToEditChildPersonalInfo())
    }

    override fun goToEditChildDocument(documentType: String) {
        navigator.navigate(NavPurposesDirections.goToEditChildDocument(documentType))
    }

    override fun gotoFinishing(tripId: String?) {
        // A null trip id is sent as an empty string because the action takes a non-null argument.
        navigator.navigate(NavPurposesDirections.gotoFinishing(tripId ?: ""))
    }

    override fun goToEditChildPersonalInfo(childId: Long) {
        navigator.navigate(NavPurposesDirections.goToEditChildPersonalInfo(childId))
    }

    override fun goToEditChildDocument(childId: Long) {
        // The named argument fills only the child id, so the document type takes the action's own
        // default.
        navigator.navigate(NavPurposesDirections.goToEditChildDocument(CHILDIDKEY = childId))
    }

    companion object {
        const val DOC_TYPE_KEY = "DOC_TYPE_KEY"
        const val CHILD_ID_KEY = "CHILD_ID_KEY"
        const val FINISH_TYPE_KEY = "FINISH_TYPE_KEY"
    }
}
