/*
 * Walks an activity's chain of primary navigation fragments to collect its nested navigation
 * hosts, and wraps SavedStateHandle for passing results between screens. Both finders descend from
 * the activity's fragment manager through each primary navigation fragment's child manager, so
 * their lists come out outermost host first.
 */
package ru.ixberix.migrant.core.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.flow.StateFlow

@PublishedApi
internal fun FragmentActivity.findNavControllers(): List<NavController> {
    val navControllers = mutableListOf<NavController>()
    var fragmentManager: FragmentManager? = supportFragmentManager
    while (true) {
        val parentFragment = fragmentManager?.primaryNavigationFragment
        // A primary fragment that is not a NavHostFragment adds nothing but is still descended
        // into; the loop ends at the first manager that has no primary navigation fragment.
        val navController = when (parentFragment) {
            null -> break
            is NavHostFragment -> {
                parentFragment.findNavController()
            }

            else -> null
        }
        if (navController != null) {
            navControllers += navController
        }
        fragmentManager = parentFragment.childFragmentManager
    }
    return navControllers
}

fun FragmentActivity.findNavHostFragments(): List<NavHostFragment> {
    val navHostFragments = mutableListOf<NavHostFragment>()
    var fragmentManager: FragmentManager? = supportFragmentManager
    while (true) {
        val parentFragment = fragmentManager?.primaryNavigationFragment
        val hostNavFragment = when (parentFragment) {
            null -> break
            is NavHostFragment -> {
                parentFragment
            }

            else -> null
        }
        if (hostNavFragment != null) {
            navHostFragments += hostNavFragment
        }
        fragmentManager = parentFragment.childFragmentManager
    }
    return navHostFragments
}

/**
 * The flow starts at null when key has no value and emits whatever sendNavigationResult later
 * stores under that key.
 */
fun <T> SavedStateHandle.getNavigationResultFlow(key: String): StateFlow<T?> {
    return getStateFlow(key, null)
}

fun <T> SavedStateHandle.sendNavigationResult(key: String, value: T) {
    set(key, value)
}
