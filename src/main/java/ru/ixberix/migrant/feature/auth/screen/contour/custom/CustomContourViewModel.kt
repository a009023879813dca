/*
 * Holds the two editable contour URLs as StringFieldViewModel instances. Each is seeded from
 * NetworkPrefs and given an emptiness validator and a URL pattern validator with localized
 * messages. Saving copies both current values into NetworkPrefs and then takes the same exit path
 * as back, which posts a navigation result and asks the router to go back.
 */
package ru.ixberix.migrant.feature.auth.screen.contour.custom

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.navigation.sendNavigationResult
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter
import ru.ixberix.migrant.utils.domain.validator.AllRegexListValidator
import ru.ixberix.migrant.utils.domain.validator.EmptinessValidator
import ru.ixberix.migrant.utils.presentation.StringFieldViewModel

internal class CustomContourViewModel @Inject constructor(
    resourcesProvider: Provider<Resources>,
    baseDependencies: BaseDependencies,
    private val networkPrefs: NetworkPrefs,
    private val router: AuthRouter,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel(baseDependencies) {

    /**
     * The field starts from the stored preference, so reopening the screen shows the last saved
     * URL.
     */
    val epguUrl = StringFieldViewModel(
        scope = viewModelScope,
        name = resourcesProvider.get().getString(R.string.custom_contour_settings_epgu_url_hint),
        field = MutableStateFlow(networkPrefs.epguUrl),
        validatorList = mutableListOf(
            EmptinessValidator(
                resourcesProvider.get().getString(R.string.custom_contour_settings_error_empty)
            ),
            AllRegexListValidator(
                patterns = mutableListOf(URL_TEMPLATE),
                text = resourcesProvider.get()
                    .getString(R.string.custom_contour_settings_error_url)
            )
        )
    )

    val esiaUrl = StringFieldViewModel(
        scope = viewModelScope,
        name = resourcesProvider.get().getString(R.string.custom_contour_settings_esia_url_hint),
        field = MutableStateFlow(networkPrefs.esiaUrl),
        validatorList = mutableListOf(
            EmptinessValidator(
                resourcesProvider.get().getString(R.string.custom_contour_settings_error_empty)
            ),
            AllRegexListValidator(
                patterns = mutableListOf(URL_TEMPLATE),
                text = resourcesProvider.get()
                    .getString(R.string.custom_contour_settings_error_url)
            )
        )
    )

    /**
     * Both preferences are written before onBackPressed posts the result, so they are already
     * stored when the result arrives.
     */
    fun saveContourUrls() {
        networkPrefs.epguUrl = epguUrl.value
        networkPrefs.esiaUrl = esiaUrl.value
        onBackPressed()
    }

    fun onBackPressed() {
        // The posted value is true after a save and after a plain back alike, so the receiver
        // learns only that the screen closed.
        savedStateHandle.sendNavigationResult(CUSTOM_CONTOUR_NAVIGATION_RESULT, true)
        router.back()
    }

    companion object {
        internal const val CUSTOM_CONTOUR_NAVIGATION_RESULT = "custom_contour_result"

        private const val URL_TEMPLATE =
            "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]"
    }
}
