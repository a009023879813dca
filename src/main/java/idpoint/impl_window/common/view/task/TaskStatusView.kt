/*
 * Shows a fixed list of three rows: a caption at position 0, a status message at 1 and a loading
 * indicator at 2. Each property setter stores its value and notifies only its own row, and the
 * adapter reads the outer properties when it picks a row's type and binds its data. A row whose
 * data is missing becomes a plain EMPTY view instead of being removed, so positions never shift
 * and the fixed indices in the update methods stay valid.
 */
package idpoint.impl_window.common.view.task

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.setupCellAppearance
import idpoint.impl_window.common.widget.setupCaptionAppearance

import iit.trustx.view.FragmentRecyclerView
import iit.trustx.view.LoadingIndicatorView

internal open class TaskStatusView(context: Context) : FragmentRecyclerView(context) {
    /**
     * The setters cast adapter to the inner Adapter, so the adapter assigned in init must not be
     * replaced; the initial null values are stored without running the setters.
     */
    var caption: String? = null
        set(caption) {
            field = caption
            (adapter as Adapter).updateCaptionItem()
        }

    var message: StickerWithTitle? = null
        set(message) {
            field = message
            (adapter as Adapter).updateMessageItem()
        }

    var isLoading: Boolean = false
        set(isLoading) {
            field = isLoading
            (adapter as Adapter).updateLoadingItem()
        }

    init {
        setBackgroundColor(context.backgroundColor())

        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
    }

    /**
     * Builds the content view for a row type and wraps it in a ViewHolder; only the caption and
     * loading views get extra appearance setup.
     */
    private fun createViewHolder(itemType: ItemType, context: Context): ViewHolder {
        val view: View = when (itemType) {
            ItemType.CAPTION ->
                AppCompatTextView(context).also {
                    it.setupCaptionAppearance()
                }

            ItemType.MESSAGE ->
                TaskStatusMessageView(context)

            ItemType.LOADING ->
                LoadingIndicatorView(context).also {
                    it.setupCellAppearance()
                }

            ItemType.EMPTY ->
                View(context)
        }

        return ViewHolder(view)
    }

    // <editor-fold desc="Inner data classes">
    private enum class ItemType {
        CAPTION, MESSAGE, LOADING, EMPTY
    }
    // </editor-fold>

    private class ViewHolder(val contentView: View) : RecyclerView.ViewHolder(FrameLayout(contentView.context)) {
        init {
            itemView.setBackgroundColor(contentView.context.backgroundColor())
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            contentView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER
            }

            (itemView as FrameLayout).addView(contentView)
        }
    }

    // <editor-fold desc="Inner adapter classes">
    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Maps a position to a row type from the current property values; for example, with
         * caption null, message set and isLoading false, the rows are EMPTY, MESSAGE and EMPTY.
         */
        private fun itemType(position: Int): ItemType =
            when (position) {
                0 ->
                    if (caption != null) {
                        ItemType.CAPTION
                    } else {
                        ItemType.EMPTY
                    }

                1 ->
                    if (message != null) {
                        ItemType.MESSAGE
                    } else {
                        ItemType.EMPTY
                    }

                2 ->
                    if (isLoading) {
                        ItemType.LOADING
                    } else {
                        ItemType.EMPTY
                    }

                else ->
                    ItemType.EMPTY
            }

        fun updateCaptionItem() {
            notifyItemChanged(0)
        }

        fun updateMessageItem() {
            notifyItemChanged(1)
        }

        fun updateLoadingItem() {
            notifyItemChanged(2)
        }

        /**
         * The enum ordinal is the view type, so a row that switches between MESSAGE and EMPTY
         * after notifyItemChanged gets a holder of the right kind; onCreateViewHolder turns the
         * ordinal back into the enum.
         */
        override fun getItemViewType(position: Int): Int {
            return itemType(position).ordinal
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemType = ItemType.entries[viewType]
            return createViewHolder(itemType, parent.context)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemType = itemType(position)

            when (itemType) {
                ItemType.CAPTION ->
                    (holder.contentView as AppCompatTextView).text = caption

                ItemType.MESSAGE -> {
                    val view = holder.contentView as TaskStatusMessageView
                    view.text = message?.title
                    // Falls back to PROGRESS if message is null at bind time, which matches the
                    // view's default sticker.
                    view.sticker = message?.sticker ?: Sticker.PROGRESS
                }

                // Loading indicator and placeholder rows have no data to bind.
                ItemType.LOADING,
                ItemType.EMPTY -> Unit
            }
        }

        /**
         * There are always three rows, empty or not, which keeps each item's position fixed.
         */
        override fun getItemCount(): Int {
            return 3
        }
    }
    // </editor-fold>
}
