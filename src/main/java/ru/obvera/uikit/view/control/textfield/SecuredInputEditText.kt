/*
 * An input field that, on each attach to a window, hands its inner view with id viet_acet_text to
 * SecureViewsManager; if no such view is in its hierarchy, nothing is registered.
 */
package ru.obvera.uikit.view.control.textfield

import android.content.Context
import android.util.AttributeSet
import android.view.View

import ru.obvera.uikit.R
import ru.obvera.uikit.SecureViewsManager

open class SecuredInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InputEditText(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<View>(R.id.viet_acet_text)?.let {
            SecureViewsManager.addToSecure(it)
        }
    }
}
