/*
 * Gives String a companion-level EMPTY property, read as String.EMPTY.
 */
package ru.obvera.uicomponents.utils

public val String.Companion.EMPTY: String
    get() = ""
