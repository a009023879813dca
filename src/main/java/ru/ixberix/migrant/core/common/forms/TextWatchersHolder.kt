/*
 * Lazily creates and caches one TextWatcher per form field marker, each forwarding the edited text
 * and its field to a single shared callback. Repeated lookups for the same field return the same
 * watcher instance.
 */
package ru.ixberix.migrant.core.common.forms

import android.text.Editable
import android.text.TextWatcher

class TextWatchersHolder(val textChangedAction: (FormFieldMarker, String) -> Unit) {

    private val textWatchers = mutableMapOf<FormFieldMarker, TextWatcher>()

    operator fun get(field: FormFieldMarker): TextWatcher {
        // On a miss the new watcher is stored under the field before it is returned, so later
        // calls reuse it.
        return textWatchers[field] ?: createTextWatcher(field).also { textWatchers[field] = it }
    }

    private fun createTextWatcher(field: FormFieldMarker): TextWatcher {
            return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only the text after the edit is reported, and if s is null, toString() produces
                // the string "null".
                textChangedAction(field, s.toString())
            }
        }
    }
}
