/*
 * Null-check helpers callable on any value, including a null receiver.
 */
package ru.ixberix.migrant.utils.extensions

fun Any?.ifNull(block: () -> Unit) {
    if (this == null) {
        block.invoke()
    }
}

fun Any?.isNotNull(): Boolean {
    return this != null
}

fun Any?.isNull(): Boolean {
    return this == null
}
