/*
 * Drives the forgotten-contacts screen. reInit reads the contact type from the arguments, reports
 * an open-screen metric and loads the registration bank list, which moves the state from Loading
 * to Data or Error. A bank tap turns Data into a one-off GoToLink state, and linkOpened turns it
 * back into Data, so the screen must call linkOpened after opening the URL. The department and
 * help taps only report metrics and log.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.domain.models.toContactType
import ru.ixberix.migrant.feature.profile.domain.usecase.GetRegistrationBankListUseCase
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidProfileContactMetrics

class ForgottenContactsViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ProfileRouter,
    private val profile: ProfilePrefs,
    private val getRegistrationBankListUseCase: GetRegistrationBankListUseCase,
    @ProfileAppBar
    appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<ForgottenContactsFragmentState> by UDFDelegateImpl(ForgottenContactsFragmentState.Initial) {

    /**
     * The app bar state is set at construction and again on every reInit.
     */
    init {
        updateAppBarState()
    }

    /**
     * Returns null in every state except Data, including GoToLink, so bank taps are ignored until
     * linkOpened restores Data.
     */
    fun getData() = currentState as? ForgottenContactsFragmentState.Data

    override fun reInit(args: Bundle) {
        updateAppBarState()
        // A missing CONTACT_TYPE argument becomes an empty string before conversion. Any resulting
        // type other than Email gets the number metric.
        val contactType = args.getString("CONTACT_TYPE", "").toContactType()
        if (contactType == ContactType.Email) {
            report(event = RuidProfileContactMetrics.openScreenMailOldContacts())
        } else {
            report(event = RuidProfileContactMetrics.openScreenNumberOldContacts())
        }
        loadTrustedBank(contactType)
    }

    fun loadTrustedBank(contactType: ContactType) {
        viewModelScope.launch {
            // Loading is emitted before the request so the screen can show progress while the use
            // case runs.
            emitState(ForgottenContactsFragmentState.Loading)
            val result = getRegistrationBankListUseCase()
            result.onSuccess {
                emitState(ForgottenContactsFragmentState.Data(contactType, it))
            }
            // A Result is either a success or a failure, so exactly one final state, Data or
            // Error, follows Loading.
            if (result.isFailure) {
                emitState(ForgottenContactsFragmentState.Error)
            }
        }
    }

    /**
     * An out-of-range position, such as 5 with three banks, makes getOrNull return null, and
     * nothing is reported or emitted.
     */
    fun onClickByBank(position: Int) {
        getData()?.let {
            it.banksList.getOrNull(position)?.let { bank ->
                report(event = RuidProfileContactMetrics.tapOldContactsBank(bank.name))
                emitState(ForgottenContactsFragmentState.GoToLink(bank.registrationPageUrl, it.contactType, it.banksList))
            }
        }
    }

    fun openDepartments() {
        report(event = RuidProfileContactMetrics.tapOldContactsServiceCenter())
        logger.info { "open departments" }
    }

    fun openHelp() {
        report(event = RuidProfileContactMetrics.tapOldContactsHelpAndSupport())
        logger.info { "open help" }
    }

    /**
     * Only GoToLink is turned back into Data. In any other state the call does nothing, so calling
     * it again after Data has been restored changes nothing.
     */
    fun linkOpened() {
        when (val currentState = currentState) {
            is ForgottenContactsFragmentState.GoToLink -> {
                emitState(ForgottenContactsFragmentState.Data(currentState.contactType, currentState.banksList))
            }

            else -> {}
        }
    }

    companion object {
        val logger = logging("ForgottenContactsViewModel")
    }
}
