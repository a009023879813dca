/*
 * A search view that, each time it is attached to a window, marks itself with setSensitive after
 * super has finished attaching.
 */
package ru.obvera.uikit.view.control.textfield

import android.content.Context
import android.util.AttributeSet

import ru.obvera.uikit.setSensitive

open class SecuredSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SearchView(context, attrs, defStyleAttr) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.setSensitive()
    }
}
