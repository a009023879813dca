/*
 * Runs the backspace collector only while the owner's lifecycle is at least the given state, and
 * restarts it each time the lifecycle returns to that state.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

/**
 * The calling coroutine stays suspended until the owner is destroyed.
 */
suspend fun CheckPinFragment.CheckPinBackspaceLaunch(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        flow: Flow<Any?>,
        binding: FragmentPinBinding
    ) = owner.repeatOnLifecycle(state) {
    CheckPinBackspaceCollect(flow = flow, binding = binding)
    }
