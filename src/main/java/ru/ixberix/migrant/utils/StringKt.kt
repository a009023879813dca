/*
 * Formats strings that use %@ placeholders by rewriting them to %s.
 */
@file:JvmName("StringKt")

package ru.ixberix.migrant.utils

fun String.formatWithAt(vararg args: Any?): String {
    return String.format(replace("%@", "%s"), *args)
}

const val EMPTY_STRING = ""
