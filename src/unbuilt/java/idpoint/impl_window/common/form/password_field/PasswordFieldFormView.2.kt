package idpoint.impl_window.common.form.password_field

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * This is the character limit applied by the input's LengthFilter.
 */
internal fun getMaximumPasswordLength(): Int = 32

/**
 * Being sealed, it can only have subclasses in this package and module.
 */
internal sealed class PasswordFieldFormView : ViewGroup {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    abstract var password: String?

    abstract var placeholder: String?

    abstract var isFired: Boolean

    abstract var enterEventListener: (() -> Unit)?

    abstract var passwordChangedListener: (() -> Unit)?
}
