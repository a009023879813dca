/*
 * Exposes the feeds-screen navigation action by delegating to NavFeedsDirections, and the private
 * constructor leaves only the companion function usable.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.feedimpl.NavFeedsDirections

public class FeedListWidgetWrapperFragmentDirections private constructor() {
  public companion object {
    public fun actionToFeedsScreen(): NavDirections = NavFeedsDirections.actionToFeedsScreen()
  }
}
