/*
 * Snackbar button: either a labelled action or a close button, each carrying its click callback.
 */
package tormevo.internal.model

import ru.obvera.utils.holders.TextProvider

internal sealed interface SnackbarButton {

  val callback: () -> Unit

  data class Action(
    val text: TextProvider,
    override val callback: () -> Unit,
  ) : SnackbarButton

  data class Close(
    override val callback: () -> Unit,
  ) : SnackbarButton
}
