/*
 * Sets out the shared contract for password form fields, plus a factory that builds the variant
 * matching the application's configured interface style. Callers read and write the password, set
 * a placeholder and fired state, and register listeners for changes and enter.
 */
package idpoint.impl_window.common.form.password_field

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.UserInterfaceAlternative

/**
 * A fixed upper bound of 32 characters for a password.
 */
internal fun getMaximumPasswordLength(): Int = 32

sealed class PasswordFieldFormView : ViewGroup {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    abstract var password: String?

    abstract var placeholder: String?

    abstract var isFired: Boolean

    abstract var enterEventListener: (() -> Unit)?

    abstract var passwordChangedListener: (() -> Unit)?

    companion object {

        // The application context must implement UIContextHost, or the cast throws
        // ClassCastException. The exhaustive when covers both interface alternatives.
        operator fun invoke(context: Context): PasswordFieldFormView {
            val host = context.applicationContext as UIContextHost
            val ui = host.context.ui

            return when (ui) {
                UserInterfaceAlternative.FNS -> PasswordFieldFormViewAltFns(context)
                UserInterfaceAlternative.STD -> PasswordFieldFormViewAltStd(context)
            }
        }
    }
}
