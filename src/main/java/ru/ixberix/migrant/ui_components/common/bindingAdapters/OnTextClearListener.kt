/*
 * Callback interface that hands over the EditText whose text was cleared.
 */
package ru.ixberix.migrant.ui_components.common.bindingAdapters

import android.widget.EditText

interface OnTextClearListener {
    fun onTextClear(et: EditText)
}
