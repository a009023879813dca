/*
 * Single-method callback for a ReinitScreenResult; ReinitScreenResultListenerWrapper does not
 * parcel it, so it is null after restore.
 */
package ru.obvera.trust.crypto.base.screens.domain

interface ReinitScreenResultListener {

    fun invoke(result: ReinitScreenResult)
}
