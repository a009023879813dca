/*
 * Data binding adapters for EditText: one swaps compound drawables so a clear icon sits at the end
 * while there is text, and a release over that end area empties the field. The other two pass a
 * focus listener and key events straight through. In bindClearIcon, the first draw, the
 * TextWatcher and the touch listener all call the same helper with three drawables loaded once.
 */
package ru.ixberix.migrant.ui_components.common.bindingAdapters

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import ru.ixberix.migrant.ui_components.R

@BindingAdapter(
    "onTextClearListener",
    "startDrawableResource",
    "clearDrawableResource",
    "endDrawableResource",
    "layoutWidth",
    requireAll = false
)
fun EditText.bindClearIcon(
    onTextClearListener: OnTextClearListener?,
    startIconRes: Int? = null,
    clearIconRes: Int? = null,
    endIconRes: Int? = null,
    isStartIconAlwaysOn: Boolean = false
) {

    compoundDrawablePadding = resources.getDimension(R.dimen.padding_xxhalf).toInt()

    // Bounds are set here because setCompoundDrawables draws each drawable only within its own
    // bounds, unlike the WithIntrinsicBounds variant.
    val startIcon = startIconRes?.let {
        ContextCompat.getDrawable(context, it)
            ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }

    val clearIcon =
        ContextCompat.getDrawable(context, clearIconRes ?: R.drawable.ic_clear_text)
            ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

    val endIcon = endIconRes?.let {
        ContextCompat.getDrawable(context, it)
            ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }

    // Sets the starting state before any edit: an empty field shows start and end icons, and a
    // non-empty one shows the clear icon.
    val isEmpty = text.length == 0

    if (!isStartIconAlwaysOn)
        updateClearIcon(this, startIcon, endIcon, clearIcon, isEmpty)
    else
        setStartIconAlwaysOn(this, startIcon, endIcon, clearIcon, isEmpty)

    // Runs after every edit, including the clear done by the touch listener, so the icons keep up
    // with the text.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (!isStartIconAlwaysOn)
                updateClearIcon(this@bindClearIcon, startIcon, endIcon, clearIcon, s.toString().isEmpty())
            else
                setStartIconAlwaysOn(this@bindClearIcon, startIcon, endIcon, clearIcon, s.toString().isEmpty())
        }
    })

    // A tap released over the end drawable area clears the text
    setOnTouchListener { v, event ->
        if (v is EditText) {
            // totalPaddingRight includes the right drawable's width. For example, a 400 px wide
            // field with 48 px total right padding takes touches at x >= 352.
            if (event.x >= v.width - v.totalPaddingRight) {
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        v.performClick()
                        // Clearing fires afterTextChanged, which already redraws the icons. The
                        // explicit update below repeats that with isEmpty true.
                        text.clear()
                        if (!isStartIconAlwaysOn)
                            updateClearIcon(this, startIcon, endIcon, clearIcon, true)
                        else
                            setStartIconAlwaysOn(this, startIcon, endIcon, clearIcon, true)
                        requestFocus()
                        // Focus and the soft keyboard follow so the user can type at once after
                        // clearing.
                        ContextCompat.getSystemService(context, InputMethodManager::class.java)
                                ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)

                        onTextClearListener?.onTextClear(this)
                    }
                }
                // Every action in that zone is consumed, not just the release, so a press there
                // does not move the cursor. Touches elsewhere return false and keep normal
                // editing.
                return@setOnTouchListener true
            }
        }
        false
    }
}

/**
 * When empty, start shows startIcon, or keeps the current start drawable if none was given, and
 * end shows endIcon, which may be null. When not empty, start is removed and end shows the clear
 * icon.
 */
private fun updateClearIcon(
    text: EditText,
    startIcon: Drawable?,
    endIcon: Drawable?,
    clearIcon: Drawable?,
    isEmpty: Boolean
) {
    text.setCompoundDrawables(
        if (isEmpty) startIcon ?: text.compoundDrawablesRelative[0]
        else null,
        text.compoundDrawablesRelative[1],
        if (isEmpty) endIcon else clearIcon,
        text.compoundDrawablesRelative[3]
    )

}

/**
 * Same as updateClearIcon, except the start drawable stays whether or not there is text.
 */
private fun setStartIconAlwaysOn(
    text: EditText,
    startIcon: Drawable?,
    endIcon: Drawable?,
    clearIcon: Drawable?,
    isEmpty: Boolean
) {
    text.setCompoundDrawables(
        startIcon ?: text.compoundDrawablesRelative[0],
        text.compoundDrawablesRelative[1],
        if (isEmpty) endIcon else clearIcon,
        text.compoundDrawablesRelative[3]
    )

}

@BindingAdapter("onFocusChangeListener", requireAll = false)
fun EditText.bindOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener) {
    this.setOnFocusChangeListener(onFocusChangeListener)
}

@BindingAdapter("sendKeyEvent", requireAll = false)
fun EditText.sendKeyEvent(keyEvent: KeyEvent?) {
    // A null event sends nothing.
    if (keyEvent != null) {
        this.dispatchKeyEvent(keyEvent)
    }
}
