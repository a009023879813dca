/*
 * Argument-free callback contract: callers run the held action through invoke().
 */
package ru.ixberix.migrant.utils.holders

interface CallbackHolder {
    fun invoke()
}
