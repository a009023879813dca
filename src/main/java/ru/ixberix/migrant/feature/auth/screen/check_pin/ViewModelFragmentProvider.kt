package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the view model owner.
internal class ViewModelFragmentProvider(
  private val fragment: Fragment,
) : Function0<Fragment> {
  /**
   * Always returns the same fragment given at construction.
   */
  override fun invoke(): Fragment = fragment
}
