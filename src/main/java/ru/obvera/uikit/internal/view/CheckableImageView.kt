/*
 * Image view whose isChecked flag feeds into its drawable state, so state-list drawables can react
 * to it. Assigning the flag calls refreshDrawableState, which rebuilds the state through
 * onCreateDrawableState.
 */
package ru.obvera.uikit.internal.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that adds its checked state to the drawable state of the view.
 */
internal class CheckableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isChecked = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the checked entry merged below; when unchecked, the
        // negated attribute fills it.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        val checkedState = if (isChecked) {
            intArrayOf(android.R.attr.state_checked)
        } else {
            intArrayOf(-android.R.attr.state_checked)
        }
        mergeDrawableStates(drawableState, checkedState)
        return drawableState
    }
}
