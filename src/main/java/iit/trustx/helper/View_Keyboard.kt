package iit.trustx.helper

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * A [View] helper (soft keyboard). Knows how to show a keyboard
 */
fun View.showSoftKeyboard() {
	// showSoftInput needs this view to hold focus, so if focus is refused no keyboard is
	// requested.
	if (!requestFocus())
		return

	val imm = context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
		?: return

	imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * A [View] helper (soft keyboard). Knows how to hide a keyboard
 */
fun View.hideSoftKeyboard() {
	clearFocus()

	val imm = context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
		?: return

	// Hiding uses the window token, not the focused view.
	imm.hideSoftInputFromWindow(windowToken, 0)
}
