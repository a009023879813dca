/*
 * Chain helpers that run block only when condition is true (runIf) or false (runUnless), otherwise
 * returning the receiver unchanged.
 */
package ru.ixberix.migrant.utils.extensions

inline fun <T> T.runIf(condition: Boolean, block: T.() -> T): T =
    if (condition) block.invoke(this) else this

inline fun <T> T.runUnless(condition: Boolean, block: T.() -> T): T =
    if (!condition) block.invoke(this) else this
