package ru.ixberix.gutranslationslibrary.interfaces

/**
 * Read-only container for multi-language translations.
 *
 * Provides access to translations organized by language code,
 * with methods to retrieve data in different formats.
 */
public interface TranslationsByLanguage {
    /**
     * Returns translations for the specified [language] code,
     * or `null` if the language is not supported.
     */
    public fun get(language: String): TranslationData?

    /**
     * Returns all available translations grouped by language code.
     */
    public fun getAll(): Map<String, TranslationData>

    /**
     * Returns translations as a nested map structure:
     * language code -> (translation key -> translation value).
     */
    public fun asNestedMap(): Map<String, Map<String, String>>

    /**
     * Returns all translation keys and values for the
     * specified [lang] as a flat map.
     */
    public fun getMapByLanguage(lang: String): Map<String, String>
}
