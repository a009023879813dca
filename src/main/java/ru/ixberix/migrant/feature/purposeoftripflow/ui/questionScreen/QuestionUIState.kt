/*
 * Holds the two UI states of the question screen: Initial before any question is loaded, and Data
 * once one is shown.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen

import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowQuestion
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface QuestionUIState : UIStateBase {
    data object Initial : QuestionUIState
    /**
     * showBackButton is computed by QuestionViewModel.loadData from the interactor's current
     * state.
     */
    data class Data(
        val question: ChildFlowQuestion,
        val showBackButton: Boolean,
    ) : QuestionUIState
}
