/*
 * Wraps a nested map of string maps behind the TranslationsByLang interface.
 */
package ru.ixberix.migrant.core.localization.domain.implementation

import ru.ixberix.migrant.core.localization.domain.interfaces.TranslationsByLang

internal data class TranslationsByLangImpl(private val translations: Map<String, Map<String, String>>) : TranslationsByLang {
    /**
     * Returns the constructor map itself; no copy is made.
     */
    override val translationsByLanguage: Map<String, Map<String, String>>
        get() = translations
}
