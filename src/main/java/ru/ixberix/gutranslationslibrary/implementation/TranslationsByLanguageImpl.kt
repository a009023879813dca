package ru.ixberix.gutranslationslibrary.implementation

import ru.ixberix.gutranslationslibrary.interfaces.TranslationData
import ru.ixberix.gutranslationslibrary.interfaces.TranslationsByLanguage

/**
 * Default implementation of [TranslationsByLanguage].
 *
 * @property data
 * A nested map where the outer key is a language code
 * ("en", "ru") and the inner value is the
 * corresponding [TranslationData].
 */
internal class TranslationsByLanguageImpl(
    private val data: Map<String, TranslationData>,
) : TranslationsByLanguage {
    /**
     * Returns translations for the specified [language] code,
     * or `null` if the language is unknown.
     */
    override fun get(language: String) = data[language]

    /**
     * Returns an immutable copy of all language translations.
     */
    override fun getAll() = data.toMap()

    /**
     * Returns the raw nested map representation:
     * language -> (key -> translation value).
     */
    override fun asNestedMap() = data.mapValues { it.value?.getAll().orEmpty() }

    /**
     * Returns a flat map of translation keys to values
     * for a specific language, or empty map if not found.
     */
    override fun getMapByLanguage(lang: String) = data[lang]?.getAll().orEmpty()
}
