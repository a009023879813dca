/*
 * Drives a single question step of the child flow. loadData asks ChildFlowInteractor for the
 * current question, reports an analytics screen-open event for it, and emits it as
 * QuestionUIState.Data. answerClick reports Yes/No taps on two of the states and then sends the
 * answer to the interactor as a SimpleAnswer action. App bar handling is delegated to the injected
 * TopAppBarDelegate, and state emission to a UDFDelegateImpl that starts at Initial.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowAnswer
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowInteractorAction
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowQuestion
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowState
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.toChildFlowAnswer
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics

class QuestionViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val interactor: ChildFlowInteractor,
    @OnlyTitleAppBar
    appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<QuestionUIState> by UDFDelegateImpl(QuestionUIState.Initial) {

    /**
     * super.reInit runs first, then the app bar is refreshed, and only after that is the question
     * loaded inside viewModelScope.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)
        updateAppBarState()
        viewModelScope.launch {
            loadData()
        }
    }

    /**
     * Refreshes the app bar state again after a language change. The question state itself is not
     * reloaded here.
     */
    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    fun loadData() {
        // If the interactor has no current question, nothing is reported or emitted, and the
        // previous UI state stays in place.
        interactor.getCurrentStateQuestion()?.let { q ->
            when(q) {
                ChildFlowQuestion.ChildBirthCertCountry -> {
                    // экран выбора страны свидетельства о рождении
                    baseDependencies.analyticManager.report(RuidElapMetrics.openScreenBirthCertificateRf())
                }
                ChildFlowQuestion.ChildDocTypeQuestion -> {
                    // экран выбора типа документа ребенка
                    baseDependencies.analyticManager.report(RuidElapMetrics.openScreenDocKid())
                }
                ChildFlowQuestion.HaveAnotherChildren -> {
                    // экран опроса о других детях
                    baseDependencies.analyticManager.report(RuidElapMetrics.openScreenAddAnotherKid())
                }
                ChildFlowQuestion.StartQuestion -> {
                    // экран опроса о поездке с ребенком
                    baseDependencies.analyticManager.report(RuidElapMetrics.openScreenVisitWithKid())
                }
            }
            // The back button is hidden only in HaveAnotherChildrenQuestion. In Start, for
            // example, showBackButton is true.
            emitState(QuestionUIState.Data(q, interactor.currentState != ChildFlowState.HaveAnotherChildrenQuestion))
        }
    }

    fun answerClick(id: String) {
        // Analytics fire only in Start or HaveAnotherChildrenQuestion, and both states report the
        // same Yes and No events.
        if(interactor.currentState == ChildFlowState.HaveAnotherChildrenQuestion ||
            interactor.currentState == ChildFlowState.Start) {
            // Any answer other than Yes or No matches the empty else branch and is not reported.
            when(id.toChildFlowAnswer()) {
                ChildFlowAnswer.Yes -> {
                    // тап "да" на стартовом опросе или на опросе о других детях
                    baseDependencies.analyticManager.report(RuidElapMetrics.tapAddAnotherKid())
                }
                ChildFlowAnswer.No -> {
                    // тап "нет" на стартовом опросе или на опросе о других детях
                    baseDependencies.analyticManager.report(RuidElapMetrics.tapDontAddAnotherKid())
                }
                else -> {}
            }
        }
        // The action is sent in every state, whether or not an analytics event was reported. The
        // id is converted to a ChildFlowAnswer a second time here.
        viewModelScope.launch {
            interactor.sendAction(
                ChildFlowInteractorAction.SimpleAnswer(id.toChildFlowAnswer())
            )
        }
    }

    /**
     * Delegates to the interactor only. This method emits no state itself.
     */
    fun goBack() {
        interactor.goBack()
    }

}
