/*
 * Declares a password field contract with a non-null password, placeholder and listeners, plus a
 * factory that chooses the FNS or STD variant from the application's interface style.
 */
package idpoint.impl_window.common.form.password_field

import android.content.Context
import android.view.ViewGroup
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.UserInterfaceAlternative

sealed class PasswordFieldFormView(context: Context) : ViewGroup(context) {

    abstract var password: String

    abstract var passwordChangedListener: () -> Unit

    abstract var isFired: Boolean

    abstract var enterEventListener: () -> Unit

    abstract var placeholder: String

    companion object {

        /**
         * Called as PasswordFieldFormView(context). It fails with ClassCastException when the
         * application context does not implement UIContextHost.
         */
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
