/*
 * Sets out the shared contract for numeric form fields, plus a factory that picks the concrete
 * variant from the application's configured interface style. Callers read and write numeric as a
 * string, choose the numeric type, placeholder and template, and register listeners for changes
 * and enter.
 */
package idpoint.impl_window.common.form.numeric_field

import android.content.Context
import android.view.ViewGroup
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.UserInterfaceAlternative
import idpoint.impl_window.common.form.FormNumericType

sealed class NumericFieldFormView(context: Context) : ViewGroup(context) {

    abstract var numeric: String?

    abstract var numericChangedListener: (() -> Unit)?

    abstract var isFired: Boolean

    abstract var enterEventListener: (() -> Unit)?

    abstract var numericType: FormNumericType

    abstract var placeholder: String?

    abstract var template: CharSequence

    companion object {

        /**
         * Lets callers write NumericFieldFormView(context). The application context must implement
         * UIContextHost, or the cast throws ClassCastException.
         */
        operator fun invoke(context: Context): NumericFieldFormView {
            val host = context.applicationContext as UIContextHost
            val ui = host.context.ui

            return when (ui) {
                UserInterfaceAlternative.FNS -> NumericFieldFormViewAltFns(context)
                UserInterfaceAlternative.STD -> NumericFieldFormViewAltStd(context)
            }
        }
    }
}
