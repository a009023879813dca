/*
 * Carries the input to LoadInitialLocalizationUseCase: a language code plus a TranslationsByLang.
 */
package ru.ixberix.migrant.core.localization.domain.usecase

import ru.ixberix.migrant.core.localization.domain.interfaces.TranslationsByLang

internal data class InitialLocalizationParams(
    val langCode: String,
    val mapOfTranslationsByLang: TranslationsByLang
)
