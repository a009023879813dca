/*
 * Tells an adapter that a block of items at positionStart was replaced by a block of another size.
 */
package idpoint.impl_window.window.document_form.form_view

import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.Adapter<*>.notifyItemBlockChanged(positionStart: Int, fromItemCount: Int, toItemCount: Int) {
	// A count of zero sends no event.
	if (fromItemCount > 0)
		notifyItemRangeRemoved(positionStart, fromItemCount)
	if (toItemCount > 0)
		notifyItemRangeInserted(positionStart, toItemCount)
}
