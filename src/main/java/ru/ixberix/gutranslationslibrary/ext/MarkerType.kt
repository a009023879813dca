/*
 * Kinds of marker passed to the click callback of formatPluralsAndLinks.
 */
package ru.ixberix.gutranslationslibrary.ext

enum class MarkerType {
    LINK,
    INPUT_TEXT_LINK,
    TEXT
}
