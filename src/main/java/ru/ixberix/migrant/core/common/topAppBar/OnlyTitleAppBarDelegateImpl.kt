/*
 * Keeps the state for a title-only top app bar with an optional language switcher. The state
 * starts as Initial. updateAppBarState must run first to create an OnlyTitle with an empty title,
 * and only after that can updateAppBarTitle set the text. showLang is fixed at construction and
 * copied into every state this class builds.
 */
package ru.ixberix.migrant.core.common.topAppBar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository

class OnlyTitleAppBarDelegateImpl(
    private val langInteractor: LanguageRepository,
    private val router: TopAppBarRouter,
    private val showLang: Boolean = true
) : TopAppBarDelegate {
    private val _appBarState: MutableStateFlow<TopAppBarState> =
        MutableStateFlow(TopAppBarState.Initial)
    override val topAppBarState = _appBarState.asStateFlow()

    /**
     * A call made while the state is still Initial is dropped, because only OnlyTitle is changed.
     */
    override fun updateAppBarTitle(text: String) {
        _appBarState.value = when (val state = _appBarState.value) {
            is TopAppBarState.OnlyTitle -> state.copy(title = text)
            else -> state
        }
    }

    override fun updateAppBarSecondText(text: String) {

    }

    /**
     * A null config, including the interface default, falls back to BackArrow. For example,
     * updateAppBarState() after updateAppBarTitle("Docs") keeps "Docs", refreshes the language
     * fields and resets the back image to BackArrow.
     */
    override fun updateAppBarState(config: AppBarConfig?) {
        // An existing OnlyTitle keeps its title. Only the language fields, back image
        // and showLang are refreshed.
        _appBarState.value = when (_appBarState.value) {
            is TopAppBarState.OnlyTitle -> (_appBarState.value as TopAppBarState.OnlyTitle).copy(
                langTitle = langInteractor.currentLanguage().shortTitle,
                langImg = langInteractor.currentLanguage().langImg,
                langCode = langInteractor.currentLanguage().langCode.code,
                backImageType = config?.backImageType ?: TopAppBarView.BackImageType.BackArrow,
                showLang = showLang
            )
            else -> TopAppBarState.OnlyTitle(
                title = "",
                langTitle = langInteractor.currentLanguage().shortTitle,
                langImg = langInteractor.currentLanguage().langImg,
                langCode = langInteractor.currentLanguage().langCode.code,
                backImageType = config?.backImageType ?: TopAppBarView.BackImageType.BackArrow,
                showLang = showLang
            )
        }
    }

    /**
     * This is the only tap handler here that calls the router.
     */
    override fun toLanguageSelection() {
        router.openLanguageDialog()
    }

    override fun toFeed() {

    }

    override fun toLoginOrProfile() {
        
    }

}
