/*
 * An input field that is fully invisible, shows no cursor, and offers no selection or copy-paste
 * menu. It keeps the caret pinned after the last character, so edits happen only at the end of the
 * text.
 */
package idpoint.impl_window.common.form.numeric_field

import android.content.Context
import android.graphics.Color
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText

internal class BlankEditText(
    context: Context,
) : AppCompatEditText(
    context
) {

    init {
        alpha = 0.0f
        setTextColor(Color.TRANSPARENT)
        isCursorVisible = false
        movementMethod = null
        setTextIsSelectable(false)
        isClickable = false
        isLongClickable = false
        // Returning false from onCreateActionMode cancels the text selection menu before it
        // appears.
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean = false

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean = false

            override fun onDestroyActionMode(mode: ActionMode?) = Unit

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean = false

        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val length = text?.length ?: 0

        // A selection wholly at or past the end is accepted. Otherwise the caret moves to the end:
        // with text "123", a selection at 1 becomes 3, and the callback that follows takes the
        // first branch.
        if (selStart >= length && selEnd >= length) {
            super.onSelectionChanged(selStart, selEnd)
        } else {
            setSelection(length)
        }
    }
}
