/*
 * An edit text that can take typed input while staying invisible: it has zero alpha and
 * transparent text, hides the cursor, refuses the selection menu and keeps the caret pinned to the
 * end of the text.
 */
package idpoint.impl_window.common.widget_sheet

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText
import iit.trustx.helper.string

internal class BlankEditText(context: Context): AppCompatEditText(context) {
    init {
        this.alpha = 0f
        this.setTextColor(0)
        this.isCursorVisible = false
        this.movementMethod = null
        this.setTextIsSelectable(false)
        this.isClickable = false
        this.isLongClickable = false
        // Returning false from onCreateActionMode stops the selection toolbar from opening.
        this.customSelectionActionModeCallback = object: ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        }
    }

    /**
     * Any selection that starts or ends before the end of the text is replaced by a caret at the
     * end. Example: with "abc", a tap at index 1 becomes setSelection(3), and the resulting
     * callback then reaches super.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val totalLength = this.string?.length ?: 0

        if ((selStart >= totalLength) && (selEnd >= totalLength)) {
            super.onSelectionChanged(selStart, selEnd)
        } else {
            this.setSelection(totalLength)
        }
    }
}
