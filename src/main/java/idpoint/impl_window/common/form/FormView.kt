/*
 * Shows a form as a vertical list whose row 0 is a caption slot and whose later rows are the
 * FormItem entries, each drawn by a holder chosen from its view type. Setting items replaces the
 * adapter, and setting caption redraws only row 0. A focus request for a field is stored as a
 * pending position. It is retried on layout, child attach and focusability changes until the row
 * exists and the form's fragment is the last one in the hierarchy fragment manager.
 */
package idpoint.impl_window.common.form

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Captionable
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget.setupCaptionAppearance
import iit.trustx.helper.fragment
import iit.trustx.view.FragmentRecyclerView

open class FormView(context: Context): FragmentRecyclerView(context), Captionable {

    override var caption: String? = null
        set(value) {
            field = value
            (adapter as? FormAdapter)?.reloadCaption()
        }

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        addOnItemTouchListener(RecyclerViewFocusDispatcher(context))
    }

    var items: Array<FormItem>?
        get() = (adapter as? FormAdapter)?.items
        set(value) {
            // A pending position indexes the old array, so it is dropped before the new adapter is
            // built; null items leave no adapter at all.
            deferredRequestingFocusFieldPosition = null
            adapter = value?.let { FormAdapter(it) }
        }

    /**
     * Null clears any pending request and this view's focus, and a field not found by identity
     * among the items' field items is ignored; nothing happens while items is null.
     */
    fun requestFieldFocus(field: FieldItem?) {
        val items = items ?: return
        if (field == null) {
            deferredRequestingFocusFieldPosition = null
            clearFocus()
        } else {
            val position = items.indexOfFirst { it.getFieldItem() === field }
            if (position >= 0) {
                deferredRequestingFocusFieldPosition = position
                requestDeferredFieldFocus()
            }
        }
    }

    override fun onUpdateLayout() {
        super.onUpdateLayout()
        requestDeferredFieldFocus()
    }

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        requestDeferredFieldFocus()
    }

    override fun onChildDetachedFromWindow(child: View) {
        super.onChildDetachedFromWindow(child)
        child.clearFocus()
    }

    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
        requestDeferredFieldFocus()
    }

    private var deferredRequestingFocusFieldPosition: Int? = null

    // Focuses the pending field only when this form belongs to the topmost fragment
    private fun requestDeferredFieldFocus() {
        val position = deferredRequestingFocusFieldPosition ?: return
        if (isAttachedToWindow && isShown) {
            if (isFocusable) {
                val fragment = fragment ?: return
                val manager = hierarchyFragmentManager
                val active = manager?.fragments?.lastOrNull() ?: return
                if (fragment === active) {
                    // Rows are shifted by the caption row, so field index 2 is row 3; if that row
                    // is not laid out yet the position stays pending for the next retry.
                    val view = layoutManager?.findViewByPosition(position + 1) ?: return
                    deferredRequestingFocusFieldPosition = null
                    view.requestFocus()
                }
            }
        }
    }

    private inner class FormAdapter(val items: Array<FormItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        fun reloadCaption() {
            notifyItemChanged(0)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when {
                viewType >= 0 -> {
                    FormItemViewHolder.createHolder(parent.context, viewType)
                }
                viewType == -1 -> {
                    PlainCellViewHolder(AppCompatTextView(context).apply {
                        setupCaptionAppearance()
                    }).apply {
                        background = BackgroundColor.DEFAULT
                    }
                }
                else -> {
                    PlainCellViewHolder(View(context))
                }
            }
        }

        override fun getItemCount(): Int {
            // The leading row is always present, and with no caption it is an empty view, so three
            // items give a count of 4.
            return 1 + items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Position 0 gives -1 with a caption and -2 without; position 3 gives the type of
            // items[2], which is always positive, so onCreateViewHolder can split on the sign.
            return if (position > 0) {
                items[position - 1].getViewType()
            } else if (caption != null) {
                -1
            } else {
                -2
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position > 0) {
                val item = items[position - 1]
                (holder as FormItemViewHolder).bindItem(item)
            } else {
                // This cast holds because row 0 always gets a PlainCellViewHolder, and only the
                // caption holder wraps a text view, so the empty -2 row is left untouched.
                val view = (holder as PlainCellViewHolder).contentView
                if (view is AppCompatTextView) {
                    view.text = caption
                }
            }
        }
    }
}
