/*
 * Binds the PIN state collector to the owner's lifecycle, so it runs while the lifecycle is at
 * least the given state and is cancelled when it drops below.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

suspend fun CheckPinFragment.CheckPinPinStateLaunch(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        flow: Flow<Any?>,
        binding: FragmentPinBinding
    ) = owner.repeatOnLifecycle(state) {
    CheckPinPinStateCollect(flow = flow, binding = binding)
    }
