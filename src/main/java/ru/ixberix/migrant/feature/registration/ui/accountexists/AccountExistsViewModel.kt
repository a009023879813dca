/*
 * Drives the account-exists step of registration. On reInit it asks RegistrationInteractor for the
 * SNILS and email check statuses and emits one of the flow states through the UDF delegate. The
 * button handlers then read that state to choose which analytics event to send and where
 * RegistrationRouter navigates. The Not me button is the exception: it queries the statuses again
 * itself. The top app bar state is refreshed on creation, on each reInit and on every language
 * change.
 */
package ru.ixberix.migrant.feature.registration.ui.accountexists

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.feature.registration.domain.LocalRegistrationDataRepository
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.ixberix.migrant.feature.registration.ui.accountexists.AccountExistsFragmentState.EmailFlow
import ru.ixberix.migrant.feature.registration.ui.accountexists.AccountExistsFragmentState.Initial
import ru.ixberix.migrant.feature.registration.ui.accountexists.AccountExistsFragmentState.SnilsAl20Flow
import ru.ixberix.migrant.feature.registration.ui.accountexists.AccountExistsFragmentState.SnilsFlow
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class AccountExistsViewModel @Inject constructor(
  baseDependencies: BaseDependencies,
  private val router: RegistrationRouter,
  private val languageInteractor: LanguageRepository,
  private val registrationInteractor: RegistrationInteractor,
  @OnlyTitleAppBar
  private val appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<AccountExistsFragmentState> by UDFDelegateImpl(Initial) {

    companion object {
        val logger = logging("AccountExistsViewModel")
    }

    init {
        // Обновляем стейт шапки
        updateAppBarState()
    }

    override fun reInit(args: Bundle) {
        super.reInit(args)
        // Обновляем стейт шапки
        updateAppBarState()

        // The status check runs in viewModelScope, so it is cancelled together with the ViewModel,
        // and the state can still be Initial while the check is pending.
        viewModelScope.launch {
            // Проверим варианты перехода
            val (canSnilsChange, canEmailChange) = registrationInteractor.getCheckStatus()
            logger.i { "snils: $canSnilsChange email: $canEmailChange" }
            when {
                // Order matters because SNILS is checked before email: for example, SNILS
                // MaybeChanged together with email NeedToBeChanged yields SnilsFlow, not
                // EmailFlow.
                canSnilsChange == LocalRegistrationDataRepository.CheckStatus.NeedToBeChanged -> {
                    SnilsAl20Flow.emit()
                }

                canSnilsChange == LocalRegistrationDataRepository.CheckStatus.MaybeChanged -> {
                    SnilsFlow.emit()
                }

                canEmailChange == LocalRegistrationDataRepository.CheckStatus.NeedToBeChanged -> {
                    EmailFlow.emit()
                }

                else -> {
                    // No state is emitted on this path, so the screen keeps whatever state it
                    // already had (Initial on first load), and the change button then does
                    // nothing.
                    logger.e { "неожиданный вариант $canSnilsChange, $canEmailChange" }
                }
            }

            // Логируем событие открытия экрана
            reportAnalyticEvent(currentState)
        }
    }

    /**
     * Вызывается при смене языка
     */
    override fun languageChanged() {
        super.languageChanged()
        // Re-applied after the base handling, since otherwise the bar state is only built in init
        // and reInit.
        updateAppBarState()
    }

    /**
     * Кнопка НЕ ЭТО Я
     */
    fun clickNotMeButton() {
        // The statuses are fetched again instead of being taken from the current state, so email
        // takes priority here even while a SNILS flow is shown.
        viewModelScope.launch {

            // Проверим варианты перехода
            val (canSnilsChange, canEmailChange) = registrationInteractor.getCheckStatus()
            if (canEmailChange == LocalRegistrationDataRepository.CheckStatus.NeedToBeChanged) {
                emitState(EmailFlow) // фаза email
            } else {
                // Логируем нажатие «не я»
                report(RuidRegistationMetrics.tapFindSnilsNotMe())
                // The not-me analytics event is sent only on this path; switching to EmailFlow
                // sends no event.
                router.goBackToSummeryScreen() // назад к сводке
            }
        }
    }

    /**
     * Кнопка изменить данные
     */
    fun clickChangeButton() {
        // Выполняем переходы
        when (currentState) {
            // Initial means no flow was chosen, so no event is sent and no navigation happens.
            Initial -> {
                // Ничего не делаем
            }

            // Both SNILS variants send the same event and lead to the same destination.
            AccountExistsFragmentState.SnilsFlow, AccountExistsFragmentState.SnilsAl20Flow -> {
                // Логируем событие изменения снилса
                report(RuidRegistationMetrics.tapFindSnilsEdit())

                // Переходим на форму снилс
                router.toSnilsFromCheck()
            }

            AccountExistsFragmentState.EmailFlow -> {
                // Логируем событие изменения email
                report(RuidRegistationMetrics.tapFindMailEdit())

                // Переходим на форму email
                router.fromCheckToPersonal()
            }
        }
    }

    /**
     * Кнопка Авторизоваться
     */
    fun clickLoginButton() {
        // Переходим к авторизации
        // Логируем событие нажатие на кнопка Авторизоваться
        when (uiState.value) {
            is Initial -> {
                // Ничего не логируем
            }

            // These branches report directly through analyticManager. SnilsAl20Flow, and any state
            // added later, falls into the else branch and reports the SNILS login event.
            AccountExistsFragmentState.SnilsFlow -> {
                // Логируем событие нажатие на кнопку
                baseDependencies.analyticManager.report(
                    RuidRegistationMetrics.tapFindSnilsLogin(),
                )
            }

            AccountExistsFragmentState.EmailFlow -> {
                // Логируем событие нажатие на кнопку
                baseDependencies.analyticManager.report(
                    RuidRegistationMetrics.tapFindMailLogin(),
                )
            }

            else -> {
                // Логируем событие нажатие на кнопку
                baseDependencies.analyticManager.report(
                    RuidRegistationMetrics.tapFindSnilsLogin(),
                )
            }
        }
        // Navigation to login happens for every state, Initial included, after any event has been
        // sent.
        router.toLogin()
    }

    /**
     * Отправляет событие аналитики при открытии экрана в зависимости от типа перехода
     */
    private fun reportAnalyticEvent(state: AccountExistsFragmentState) {
        // This when is exhaustive over the sealed states, so any new state must get a branch here
        // and in clickChangeButton before the code compiles.
        when (state) {
            Initial -> {
                // Ничего не делаем
            }

            EmailFlow -> {
                report(RuidRegistationMetrics.openScreenFindMail())
            }

            SnilsFlow, SnilsAl20Flow -> {
                report(RuidRegistationMetrics.openScreenFindSnils())
            }
        }
    }
}
