/*
 * A sealed base class for a single-line input field form view. Callers get the concrete look
 * through the companion `invoke`, which picks a subclass from the app-wide UI alternative.
 */
package idpoint.impl_window.common.form.input_field

import android.content.Context
import android.view.ViewGroup
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.UserInterfaceAlternative
import idpoint.impl_window.common.form.FormReturnKey

sealed class InputFieldFormView(context: Context) : ViewGroup(context) {
    companion object {
        operator fun invoke(context: Context): InputFieldFormView {
            // The application context must implement UIContextHost, or the cast throws. The `when`
            // covers both enum values, so no else branch is needed.
            fun create() = when ((context.applicationContext as UIContextHost).context.ui) {
                UserInterfaceAlternative.STD -> InputFieldFormViewAltStd(context)
                UserInterfaceAlternative.FNS -> InputFieldFormViewAltFns(context)
            }
            return create()
        }
    }

    abstract var isFired: Boolean
    abstract var returnKey: FormReturnKey
    abstract var placeholder: CharSequence
    abstract var text: String?
    abstract var enterEventListener: (() -> Unit)?
    abstract var textChangedListener: (() -> Unit)?
}
