/*
 * Variants of indexOf and indexOfFirst that turn the library's -1 "not found" result into null.
 * The Collection overloads repeat the Iterable ones.
 */
package iit.trustlib.helper

fun <T> Iterable<T>.indexOrNullOf(element: T) = indexOf(element).let { i ->
    if (i >= 0) i else null
}

fun <T> Collection<T>.indexOrNullOf(element: T) = indexOf(element).let { i ->
    if (i >= 0) i else null
}

inline fun <T> Iterable<T>.indexOfFirstOrNull(predicate: (T) -> Boolean) = indexOfFirst(predicate).let { i ->
    if (i >= 0) i else null
}

inline fun <T> Collection<T>.indexOfFirstOrNull(predicate: (T) -> Boolean) = indexOfFirst(predicate).let { i ->
    if (i >= 0) i else null
}
