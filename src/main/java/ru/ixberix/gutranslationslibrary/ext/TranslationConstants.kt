/*
 * Holds the noun and link key prefixes as string constants.
 */
package ru.ixberix.gutranslationslibrary.ext

internal object TranslationConstants {

    const val NOUN: String = "noun"

    const val LINK: String = "link"
}
