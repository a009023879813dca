/*
 * Drives the passport screen: on creation it reports an open-screen metric, sets up the app bar
 * and starts loading. Each load first fills two country dictionaries if they are empty, then emits
 * Loading, fetches the passport and emits Data or Error. The fetched model is kept in a field so
 * the edit action can hand it to the router, and until a successful load finishes, editing only
 * reports its metric.
 */
package ru.ixberix.migrant.feature.passport.ui.passport

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.passport.data.interactor.PassportInteractor
import ru.ixberix.migrant.feature.passport.data.model.PassportDataModel
import ru.ixberix.migrant.feature.passport.di.PassportModule
import ru.ixberix.migrant.feature.passport.navigation.PassportRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidPersonalDocsMetrics

class PassportViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val passportInteractor: PassportInteractor,
    private val passportRouter: PassportRouter,
    private val profilePrefs: ProfilePrefs,
    private val dictionariesInteractor: DictionariesInteractor,
    @PassportModule.OnlyTitleAppBar appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies),
    UDFDelegate<PassportFragmentUIState> by UDFDelegateImpl<PassportFragmentUIState>(PassportFragmentUIState.Loading),
    TopAppBarDelegate by appBarDelegate {

    /**
     * Holds the interactor's last result; it is null until the first fetch returns and is
     * overwritten on every load.
     */
    private var passport: PassportDataModel? = null

    init {
        report(RuidPersonalDocsMetrics.openScreenPersonalDocName(PASSPORT_NAME_DOC_METRIC))
        updateAppBarState()
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            // заранее загружаем словари если они еще не загружены
            dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.IssuedCountry)
            dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship)
            PassportFragmentUIState.Loading.emit()

            passport = passportInteractor.getPassport()
            // A null result emits nothing, so the screen stays in Loading.
            passport?.let { passport ->
                when (passport) {
                    is PassportDataModel.PassportData -> {
                        PassportFragmentUIState.Data(
                            passport.data,
                            profilePrefs.accountLevel.isAccountLvl10()
                        ).emit()
                    }
                    PassportDataModel.PassportError -> {
                        // The error metric is reported on every failed load, retries included.
                        sendErrorMetrics()
                        PassportFragmentUIState.Error.emit()
                    }
                }
            }
        }
    }

    private fun sendErrorMetrics() {
        report(RuidPersonalDocsMetrics.openScreenPersonalDocError(PASSPORT_NAME_DOC_METRIC))
    }

    /**
     * This only reports the tap, because it does not call loadData itself.
     */
    fun sendTapRetryMetrics() {
        report(RuidPersonalDocsMetrics.tapPersonalDocErrorRetry(PASSPORT_NAME_DOC_METRIC))
    }

    fun toEditPassport() {
        report(RuidPersonalDocsMetrics.tapPersonalDocEdit(PASSPORT_NAME_DOC_METRIC))
        // If nothing has loaded yet or the last load failed, no navigation happens, although the
        // tap metric above is still sent.
        passport?.let { passport ->
            when (passport) {
                is PassportDataModel.PassportData -> {
                    passportRouter.toEditPassport(passport)
                }
                else -> {

                }
            }
        }
    }

    fun moveBack() {
        passportRouter.finish()
    }

    companion object {
        const val PASSPORT_NAME_DOC_METRIC = "Паспорт"
    }
}
