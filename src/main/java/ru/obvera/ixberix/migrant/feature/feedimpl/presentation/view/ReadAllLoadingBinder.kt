/*
 * Sets a fixed loading flag on the read-all view of a feed list binding each time it is invoked.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import ru.ixberix.migrant.feature.feedimpl.databinding.FragmentFeedListWidgetBinding

internal class ReadAllLoadingBinder(
    private val isLoading: Boolean
) : (FragmentFeedListWidgetBinding) -> Unit {
    override fun invoke(binding: FragmentFeedListWidgetBinding) {
        binding.fflwTbReadAll.isLoading = isLoading
    }
}
