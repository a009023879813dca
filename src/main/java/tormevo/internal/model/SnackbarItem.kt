/*
 * Display data for one snackbar: id, text, icon, an optional button and background, and a click
 * callback.
 */
package tormevo.internal.model

import android.graphics.drawable.Drawable
import ru.ixberix.migrant.utils.holders.CallbackHolder
import ru.obvera.uimessages.UiMessageId
import ru.obvera.utils.holders.TextProvider

internal data class SnackbarItem(
  val id: UiMessageId,
  val text: TextProvider,
  val icon: SnackbarIcon,
  val button: SnackbarButton?,
  val background: Drawable?,
  val onClick: CallbackHolder,
)
