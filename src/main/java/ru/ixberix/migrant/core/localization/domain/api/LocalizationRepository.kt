/*
 * Declares the translation store keyed by a raw code string: loading or initializing for that
 * code, clearing its cache, and reading the three-part translation set once or as a Flow.
 */
package ru.ixberix.migrant.core.localization.domain.api

import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.localization.domain.interfaces.LocalizationTriple

interface LocalizationRepository {
    suspend fun clearCache()

    suspend fun loadExistTranslations(currentLangCode: String)

    suspend fun initializeLocalization(currentLangCode: String)

    suspend fun getCurrentStrings(): LocalizationTriple

    fun getLocalizationFlow(): Flow<LocalizationTriple>

    fun getCurrentLoginTranslation(): String

}
