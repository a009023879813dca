package ru.ixberix.migrant.utils.extensions

/**
 * Аналог [Sequence.contains], возвращает `true` если последовательность не содержит
 * указанного символа (с учётом [ignoreCase]).
 */
fun Sequence<Char>.notContains(c: Char, ignoreCase: Boolean) = none { c.equals(it, ignoreCase) }
