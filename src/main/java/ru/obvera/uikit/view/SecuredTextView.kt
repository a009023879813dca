/*
 * A text view that calls setSensitive each time it is attached to a window and otherwise behaves
 * as AppCompatTextView.
 */
package ru.obvera.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.obvera.uikit.setSensitive

/**
 * Текст с установленным secure-флагом.
 */
open class SecuredTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs after super and again on every attach, so a view that is detached and
        // re-attached gets the call again.
        setSensitive()
    }
}
