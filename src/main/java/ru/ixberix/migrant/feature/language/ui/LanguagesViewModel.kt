/*
 * Runs the language picker. On creation it reports an analytics event, then loads the languages
 * and each language's screen translations into uiState. Selecting a row only rebuilds Data with
 * that language marked current and its translations shown. The choice is saved through interactor
 * only when continue is tapped, after which the screen either emits CloseDialog or finishes via
 * router.
 */
package ru.ixberix.migrant.feature.language.ui

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.localization.domain.lang
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.language.LanguagesRouter
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.SelectLanguageMetrics

internal class LanguagesViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: LanguagesRouter,
    private val interactor: LanguageInteractor,
    private val repository: LanguageRepository,
    private val analyticsManager: AnalyticsManager,
    private val authPrefs: AuthPrefs
) : BaseViewModel(baseDependencies) {

    private val _uiState = MutableStateFlow<LanguagesFragmentState>(LanguagesFragmentState.Initial)
    val uiState: StateFlow<LanguagesFragmentState> = _uiState.asStateFlow()
    /**
     * data is null whenever the state is not Data, so selection and continue do nothing before
     * loading finishes.
     */
    val data get() =_uiState.value as? LanguagesFragmentState.Data

    /**
     * Holds translations by language code. It is filled once in init and switches the screen text
     * on selection without reloading.
     */
    private var translationsMap = mapOf<LangCode, LocalizedStrings>()

    init {
        // При выборе языка в первый раз журнировать надо это, а при изменении - другое
        if(baseDependencies.languageInteractor.userHasSelectedLanguage()){
            // Editing is further split by whether the user is authorized.
            if (authPrefs.isAuthorized()) {
                analyticsManager.report(SelectLanguageMetrics.eventEditLanguage())
            } else {
                analyticsManager.report(SelectLanguageMetrics.eventEditLanguageNoAuth())
            }
        }else{
            analyticsManager.report(SelectLanguageMetrics.eventPrimarySelectLanguage())
        }

        viewModelScope.launch {
            _uiState.value = LanguagesFragmentState.Loading
            val languages = interactor.loadAvailableLanguagesList()
            translationsMap = interactor.convertLangScreenTranslationsToLocalizedStrings()
            _uiState.value = LanguagesFragmentState.Data(
                languages,
                translationsMap[repository.currentLanguage().langCode]
            )
        }
    }

    fun onLanguageSelected(langCode: String) {
        // Отмечаем выбранный язык как текущий, остальные сбрасываем
        this.data?.let { data ->
            val newList = data.languages.map { model ->
                model.copy(current = model.langCode.code == langCode)
            }
            _uiState.value = LanguagesFragmentState.Data(
                newList,
                translationsMap[langCode.lang()]
            )
        }
    }

    fun clickOnContinueButton(dialog: Boolean) {
        viewModelScope.launch {
            // If no item is current, nothing is reported or saved, yet the dialog still closes or
            // the screen still finishes.
            this@LanguagesViewModel.data?.let { data ->
                data.languages.find { it.current }?.let { current ->
                    analyticsManager.report(SelectLanguageMetrics.tapChangeLanguageSucces(current.shortTitle))
                    // updateLanguage is called before the close step in the same coroutine.
                    interactor.updateLanguage(LangCode(current.langCode.code))
                }
            }

            if (dialog) {
                _uiState.value = LanguagesFragmentState.CloseDialog
            } else {
                router.finish()
            }
        }
    }

    fun reportWhenClose(){
        analyticsManager.report(SelectLanguageMetrics.tapEditLanguageClose())
    }
}
