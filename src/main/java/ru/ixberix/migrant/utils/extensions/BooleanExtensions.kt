/*
 * Maps null Booleans to a default; ifTrue acts only on true and returns the receiver.
 */
package ru.ixberix.migrant.utils.extensions

fun Boolean?.orFalse() = this ?: false
fun Boolean?.orTrue() = this ?: true

fun Boolean?.ifTrue(action: () -> Unit) = this.apply {
    if (this == true) {
        action()
    }
}
