/*
 * Exposes a map from an outer string key to string-to-string maps.
 */
package ru.ixberix.migrant.core.localization.domain.interfaces

interface TranslationsByLang {
    val translationsByLanguage: Map<String, Map<String, String>>
}
