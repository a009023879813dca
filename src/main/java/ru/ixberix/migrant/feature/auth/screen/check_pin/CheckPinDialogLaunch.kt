/*
 * Collects dialog configs only while the owner is at least in the given state and restarts on each
 * return; the call suspends until the owner is destroyed.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun CheckPinFragment.CheckPinDialogLaunch(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        flow: Flow<Any?>,
        fragment: CheckPinFragment
    ) = owner.repeatOnLifecycle(state) {
    CheckPinDialogCollect(flow = flow, fragment = fragment)
    }
