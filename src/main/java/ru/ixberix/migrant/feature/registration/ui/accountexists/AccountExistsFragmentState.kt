/*
 * Screen states: the screen stays Initial until a check result picks one of the three flows, which
 * then drive analytics and button routing.
 */
package ru.ixberix.migrant.feature.registration.ui.accountexists

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface AccountExistsFragmentState : UIStateBase {
  data object Initial : AccountExistsFragmentState

  data object SnilsFlow : AccountExistsFragmentState

  data object SnilsAl20Flow : AccountExistsFragmentState

  data object EmailFlow : AccountExistsFragmentState
}
