/*
 * Returns the last index of element, or orElse() when it is absent; for [a, b, a], element a gives
 * 2.
 */
@file:JvmName("ListKt")

package iit.trustlib.kotlin

inline fun <reified E>List<E>.lastIndexOfOrElse(element: E, orElse: () -> Int): Int =
    lastIndexOf(element).takeIf { it != -1 } ?: orElse()
