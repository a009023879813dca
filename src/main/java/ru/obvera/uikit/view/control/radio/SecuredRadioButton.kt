package ru.obvera.uikit.view.control.radio

import android.content.Context
import android.util.AttributeSet
import ru.obvera.uikit.setSensitive

/**
 * Radio button that marks itself as sensitive when attached to a window.
 */
class SecuredRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RadioButton(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Called after super, on every attach, so reattaching marks the view sensitive again.
        setSensitive()
    }
}
