/*
 * Builds the starting localization maps by reading bundled translations for the requested language
 * and for "ru", parsing each with loadLocalTranslations into key-value pairs, and returning them
 * in a LocalizationTripleImpl whose actual map is empty. An exception while reading leaves the
 * not-yet-loaded maps empty.
 */
package ru.ixberix.migrant.core.localization.domain.usecase

import android.content.Context
import android.content.res.Resources
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.ixberix.migrant.core.localization.domain.interfaces.LocalizationTriple
import ru.ixberix.migrant.core.localization.domain.implementation.LocalizationTripleImpl
import ru.ixberix.migrant.core.localization.getLocalTranslations
import ru.ixberix.migrant.utils.UseCase

internal class LoadInitialLocalizationUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    val resources: Resources
) : UseCase<InitialLocalizationParams, LocalizationTriple>(Dispatchers.IO) {
    override suspend fun execute(param: InitialLocalizationParams): LocalizationTriple {
        val actualLocalization: Map<String, String> = mapOf()
        var defaultLocalization: Map<String, String> = mutableMapOf()
        var defaultLocalLocalization: Map<String, String> = mutableMapOf()

        try {
            // A line such as "title My app" becomes the pair "title" to "My app".
            defaultLocalization = getLocalTranslations(param.langCode, context).loadLocalTranslations().toMutableMap()
            // Loaded second, so if only this read throws, the requested-language map is kept and
            // this one stays empty.
            defaultLocalLocalization = getLocalTranslations("ru", context).loadLocalTranslations().toMutableMap()
        } catch (e: Exception) {
            // keep the empty maps if the bundled translations can't be read
        }


        return LocalizationTripleImpl(actualLocalization, defaultLocalization, defaultLocalLocalization)
    }
}
