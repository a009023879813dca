/*
 * Snackbar icon: none, an indeterminate spinner, a countdown driven by a TimerState flow, or a
 * drawable with optional tint.
 */
package tormevo.internal.model

import kotlinx.coroutines.flow.Flow

internal sealed interface SnackbarIcon {

  data object None : SnackbarIcon

  data object IndeterminateProgress : SnackbarIcon

  data class Countdown(
    val state: Flow<TimerState>,
  ) : SnackbarIcon

  data class Drawable(
    val drawable: Int,
    val tint: Int? = null,
  ) : SnackbarIcon
}
