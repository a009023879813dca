/*
 * Declares a singleton object that has no members or state.
 */
package ru.ixberix.migrant.data.prefs.internal

object StreamingCipher
