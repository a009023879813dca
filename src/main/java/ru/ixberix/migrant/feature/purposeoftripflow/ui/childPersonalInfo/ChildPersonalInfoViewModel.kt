/*
 * ViewModel for a form where a child's name details are entered or edited. State lives in a UDF
 * delegate that starts as Initial. reInit moves it to Data: it either loads an existing child by
 * id in edit mode, or opens an empty form and reports an analytics event. updateField replaces the
 * form inside Data. sendForm turns the form back into a domain model and passes it to the
 * interactor as an action.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowInteractorAction
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics

/**
 * ViewModel для экрана фио ребёнка.
 *
 * @property interactor Интерактор, с помощью которого происходит работа с данными
 * @property appBarDelegate Делегат для обновления ui topAppBar'a
 *
 * @property currentData приведение текущего состояния экрана к ответственному классу для функций формы
 */
class ChildPersonalInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val interactor: ChildFlowInteractor,
    @OnlyTitleAppBar
    private val appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies), TopAppBarDelegate by appBarDelegate,
    UDFDelegate<ChildPersonalInfoFragmentUIState> by UDFDelegateImpl(ChildPersonalInfoFragmentUIState.Initial) {

    /**
     * Null until the state becomes Data (for example while loading), so updateField and sendForm
     * do nothing in that period.
     */
    private val currentData: ChildPersonalInfoFragmentUIState.Data?
        get() = currentState as? ChildPersonalInfoFragmentUIState.Data

    override fun reInit(args: Bundle) {
        super.reInit(args)
        // Runs on every reInit, before the Initial check, so the app bar is refreshed even when
        // data is already loaded.
        updateAppBarState()
        // A missing key yields 0L, which is treated as a new child with no data to load.
        val childId = args.getLong("CHILD_ID_KEY", 0L)
        // загрузка данных, когда экран открывается в первый раз, т.е. из начального стейта
        if (currentState !is ChildPersonalInfoFragmentUIState.Initial) return
        if (childId != 0L) {
            viewModelScope.launch {
                // Only success emits a state; on failure the state stays Initial, so a later
                // reInit tries loading again.
                interactor.loadChildPersonalInfo(childId).onSuccess {
                    val formFields = ChildPersonalInfoForm(it)
                    // The hash of the domain model built from the freshly loaded form is stored in
                    // Data as initialHashCode.
                    val formHash = formFields
                        .toDomainModel(childId = it.id, tripId = it.tripId).hashCode()
                    emitState(
                        ChildPersonalInfoFragmentUIState.Data(
                            formState = formFields,
                            editMode = true,
                            tripId = it.tripId,
                            childId = it.id,
                            initialHashCode = formHash,
                        ),
                    )
                }
            }
        } else {
            // The open-screen metric is reported only for a new child, not when editing.
            baseDependencies.analyticManager.report(RuidElapMetrics.openScreenKidInfo())
            emitState(
                ChildPersonalInfoFragmentUIState.Data(
                    ChildPersonalInfoForm(),
                ),
            )
        }
    }

    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    fun updateField(fieldName: FormFieldMarker, text: String) {
        currentData?.let {
            // The form returns an updated copy; copying it into Data keeps editMode, tripId and
            // childId unchanged.
            val updateField = it.formState.updateField(fieldName, text)
            emitState(it.copy(formState = updateField))
        }
    }

    fun sendForm() {
        // The metric fires when not in edit mode, including when there is no Data yet, because
        // null != true.
        if (currentData?.editMode != true) {
            baseDependencies.analyticManager.report(RuidElapMetrics.tapKidInfoNext())
        }
        viewModelScope.launch {
            // currentData is read inside the coroutine, so the form sent is the one present when
            // the coroutine runs.
            currentData?.let {
                interactor.sendAction(
                    ChildFlowInteractorAction.ChildPersonalInfo(
                        it.formState.toDomainModel(
                            childId = it.childId,
                            tripId = it.tripId,
                        ),
                    ),
                )
            }
        }
    }

    fun goBack() {
        interactor.goBack()
    }
}
