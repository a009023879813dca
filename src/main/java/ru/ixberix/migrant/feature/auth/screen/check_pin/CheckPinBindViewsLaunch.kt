/*
 * Ties CheckPinBindViewsCollect to the owner's lifecycle, which starts it on reaching the given
 * state and cancels it when the lifecycle falls below.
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
suspend fun CheckPinFragment.CheckPinBindViewsLaunch(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        flow: Flow<Any?>,
        binding: FragmentPinBinding,
        fragment: CheckPinFragment
    ) = owner.repeatOnLifecycle(state) {
    CheckPinBindViewsCollect(flow = flow, binding = binding, fragment = fragment)
    }
