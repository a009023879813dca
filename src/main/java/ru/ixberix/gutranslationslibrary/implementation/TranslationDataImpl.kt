package ru.ixberix.gutranslationslibrary.implementation

import ru.ixberix.gutranslationslibrary.interfaces.TranslationData

/**
 * Default in-memory implementation of [TranslationData].
 *
 * Backed by a simple [Map]. [getAll] returns a copy of it,
 * so callers cannot mutate the original map.
 */
internal class TranslationDataImpl(
    private val data: Map<String, String>,
) : TranslationData {
    /**
     * Returns the translation for the given [key]
     * or `null` when the key is unknown.
     */
    override fun get(key: String) = data[key]

    /**
     * Returns an immutable copy of all translations.
     */
    override fun getAll() = data.toMap()
}
