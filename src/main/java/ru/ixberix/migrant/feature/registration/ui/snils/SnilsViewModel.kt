/*
 * Drives the registration screen where the user enters a SNILS number. reInit loads any stored
 * value into a SnilsForm and emits a Data state, whose work type comes from the launch arguments.
 * Field edits replace that state. sendForm saves the value and then picks the next screen from the
 * work type and the stored check status. Analytics events are reported when the screen opens and
 * on each tap.
 */
package ru.ixberix.migrant.feature.registration.ui.snils

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.feature.registration.domain.LocalRegistrationDataRepository
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class SnilsViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: RegistrationRouter,
    private val registrationInteractor: RegistrationInteractor,
    @OnlyTitleAppBar private val appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies), TopAppBarDelegate by appBarDelegate,
    UDFDelegate<SnilsFragmentUIState> by UDFDelegateImpl<SnilsFragmentUIState>(SnilsFragmentUIState.Initial) {

    /**
     * Returns null while the state is still Initial or any other non-Data state, so updateField
     * and sendForm silently do nothing until reInit's coroutine has emitted Data.
     */
    private fun getCurrentData(): SnilsFragmentUIState.Data? {
        return currentState as? SnilsFragmentUIState.Data
    }

    override fun reInit(args: Bundle) {
        super.reInit(args)

            baseDependencies.analyticManager.report(
                RuidRegistationMetrics.openScreenEnterSnils()
            )

        updateAppBarState()
        // The stored SNILS is loaded asynchronously, so the state stays Initial until this
        // coroutine emits.
        viewModelScope.launch {
            val snils = registrationInteractor.getSnils()
            // A true IS_FROM_CHECK gives EditFromCheck, while an absent or false flag gives
            // Simple; both branches otherwise build the same form.
            val isFromCheck = args.getBoolean("IS_FROM_CHECK", false)
            if (isFromCheck) {
                // initialHash is the loaded value's hashCode, or 0 when no SNILS is stored.
                emitState(
                    SnilsFragmentUIState.Data(
                        formState = SnilsForm(snils),
                        workType = SnilsFragmentUIState.WorkType.EditFromCheck,
                        initialHash = snils?.hashCode() ?: 0
                    )
                )
            } else {
                emitState(
                    SnilsFragmentUIState.Data(
                        formState = SnilsForm(snils),
                        workType = SnilsFragmentUIState.WorkType.Simple,
                        initialHash = snils?.hashCode() ?: 0
                    )
                )
            }
        }
    }

    /**
     * The app bar is rebuilt so its title follows the new language.
     */
    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    /**
     * Each edit emits a copy of the current Data with only the form updated, so workType and
     * initialHash carry over unchanged.
     */
    fun updateField(fieldName: FormFieldMarker, text: String) {
        getCurrentData()?.let { uiData ->
            emitState(
                uiData.copy(
                    formState = uiData.formState.updateField(
                        fieldName,
                        text
                    )
                )
            )
        }
    }

    fun sendForm() {
        baseDependencies.analyticManager.report(
            RuidRegistationMetrics.tapFillOutSnilsContinue()
        )
        viewModelScope.launch {
            val uiData = getCurrentData() ?: return@launch
            // The save and setSnilsChanged run only when the Snils field holds a non-null value,
            // but the navigation below happens either way.
            uiData.formState.fields[SnilsForm.Field.Snils]
                ?.value?.let { snils ->
                    registrationInteractor.saveSnils(snils)
                    registrationInteractor.setSnilsChanged()
                }
            if (uiData.workType == SnilsFragmentUIState.WorkType.Simple) {
                router.toPersonalInfoIntro()
            } else {
                val checkStatus = registrationInteractor.getCheckStatus()
                // Only the NeedToBeChanged status in the pair's second element opens the exists
                // screen; any other status returns to the summary.
                if (checkStatus.second == LocalRegistrationDataRepository.CheckStatus.NeedToBeChanged) {
                    logger.i { "go email exists screen" }
                    router.toSnilsOrEmailExists()
                } else {
                    logger.i { "go back" }
                    router.goBackToSummeryScreen()
                }
            }
        }
    }

    fun openInfoDialog() {
        baseDependencies.analyticManager.report(
            RuidRegistationMetrics.tapFillOutSnilsInfo()
        )
        router.openSnilsInfoDialog()
    }

    companion object {
        val logger = logging("Snisl viewModel")
    }
}
