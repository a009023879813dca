/*
 * Extends PaymentButton and calls setSensitive each time the view is attached to a window, after
 * the superclass's attach handling has run.
 */
package ru.obvera.uikit.view.control.button

import android.content.Context
import android.util.AttributeSet

import ru.obvera.uikit.setSensitive

/**
 * Secured payment button view
 */
open class SecuredPaymentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PaymentButton(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSensitive()
    }
}
