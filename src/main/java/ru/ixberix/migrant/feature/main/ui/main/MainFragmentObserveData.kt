/*
 * Applies each collected TopAppBarState to the main toolbar and wires its language, user and
 * notification clicks to view model navigation calls.
 */
package ru.ixberix.migrant.feature.main.ui.main

import kotlinx.coroutines.flow.FlowCollector

import ru.ixberix.migrant.core.common.topAppBar.TopAppBarState
import ru.ixberix.migrant.feature.main.databinding.FragmentMainBinding

internal class MainFragmentObserveData<T>(private val binding: FragmentMainBinding, private val fragment: MainFragment) : FlowCollector<T> {

        override suspend fun emit(value: T) = with(binding) {
            // The type parameter is unchecked here; any value that is not a TopAppBarState throws
            // a ClassCastException.
            val appBarState = value as TopAppBarState
            fmToolbar.appbar {
                state { appBarState }
                langClick { fragment.viewModel.toLanguageSelection() }
                userClick { fragment.viewModel.toLoginOrProfile() }
                notificationClick { fragment.viewModel.toFeeds() }
            }
        }

}
