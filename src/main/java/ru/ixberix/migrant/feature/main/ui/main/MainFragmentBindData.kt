/*
 * Mirrors a flow of Boolean values onto the main screen toolbar's notification state, collecting
 * only while the owner's lifecycle is at least the given state.
 */
package ru.ixberix.migrant.feature.main.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.feature.main.databinding.FragmentMainBinding

internal class MainFragmentBindData(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any>,
    private val baseFragment: BaseFragment<*, *>,
    private val fragment: MainFragment
) {

        suspend fun observe() {
            // Collection restarts each time the lifecycle re-enters state and is cancelled when it
            // drops below; any non-Boolean emission throws a ClassCastException.
            owner.repeatOnLifecycle(state) {
                flow.collect {
                    baseFragment.withViewBinding {
                        (this as FragmentMainBinding).fmToolbar.appbar { changeNotificationState(it as Boolean, fragment.feedPrefs.getShouldFeedsReloaded_2()) }
                    }
                }
            }
        }

}
