package ru.ixberix.gutranslationslibrary.interfaces

/**
 * Read-only container for translation key–value pairs.
 */
public interface TranslationData {
    /**
     * Returns the translation for the given [key]
     * or `null` when the key is unknown.
     */
    public operator fun get(key: String): String?

    /**
     * Returns an immutable copy of all translations.
     */
    public fun getAll(): Map<String, String>
}
