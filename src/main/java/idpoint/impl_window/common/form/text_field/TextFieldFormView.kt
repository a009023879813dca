/*
 * Defines the shared text-field form API and chooses a concrete implementation from the
 * application's UI alternative, so callers can write TextFieldFormView(context) as if calling a
 * constructor.
 */
package idpoint.impl_window.common.form.text_field

import android.content.Context
import android.view.ViewGroup
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.UserInterfaceAlternative

sealed class TextFieldFormView(context: Context) : ViewGroup(context) {
    abstract var text: String?
    abstract var placeholder: String?
    abstract var isFired: Boolean
    abstract var textChangedListener: (() -> Unit)?

    companion object {
        operator fun invoke(context: Context): TextFieldFormView {
            // The application context must implement UIContextHost, or this cast throws.
            val ui = (context.applicationContext as UIContextHost).context.ui
            return when (ui) {
                UserInterfaceAlternative.FNS -> TextFieldFormViewAltFns(context)
                UserInterfaceAlternative.STD -> TextFieldFormViewAltStd(context)
            }
        }
    }
}
