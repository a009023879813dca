/*
 * Renders the add-document sheet as a fixed five-row list: caption, two tappable items, an info
 * footer and a bottom spacer. The Scheme enum fixes each row's position. Each Scheme entry maps to
 * an ItemType whose ordinal is the view type, so both item rows share one holder kind. Taps are
 * forwarded to handler properties that the owner assigns. The handlers are read at click time, so
 * they may be set after the adapter binds.
 */
package idpoint.impl_window.common.fragment.add_document

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.widget.CellFooterViewHolder
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget.TitleEmbedFieldView
import idpoint.impl_window.common.widget_sheet.setupSheetCaptionAppearance

import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx

class AddDocumentView(
    context: Context,
): RecyclerView(context) {

    /**
     * A null handler means taps on that row are ignored.
     */
    var documentFileOpenHandler: (() -> Unit)? = null
    var documentFormEditHandler: (() -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Declaration order is row order, and a new entry needs a branch in both exhaustive when
     * blocks of the adapter.
     */
    private enum class Scheme {
        CAPTION,
        ITEM1,
        ITEM2,
        INFO,
        SPACE,
    }

    /**
     * View types are these ordinals, and onCreateViewHolder turns them back through entries.
     * Because both directions use the same enum, reordering it stays consistent.
     */
    private enum class ItemType {
        CAPTION,
        ITEM,
        INFO,
        SPACE,
    }

    private inner class Adapter: RecyclerView.Adapter<ViewHolder>() {

        /**
         * This is always five, one row per Scheme entry.
         */
        override fun getItemCount(): Int = Scheme.entries.size

        override fun getItemViewType(position: Int): Int = when (Scheme.entries[position]) {
            Scheme.CAPTION -> ItemType.CAPTION.ordinal
            Scheme.ITEM1 -> ItemType.ITEM.ordinal
            Scheme.ITEM2 -> ItemType.ITEM.ordinal
            Scheme.INFO -> ItemType.INFO.ordinal
            Scheme.SPACE -> ItemType.SPACE.ordinal
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (ItemType.entries[viewType]) {
                ItemType.CAPTION -> PlainCellViewHolder(AppCompatTextView(parent.context).apply {
                    setupSheetCaptionAppearance()
                })
                ItemType.ITEM -> PlainCellViewHolder(
                    TitleEmbedFieldView(parent.context)
                )
                ItemType.INFO -> CellFooterViewHolder(parent.context)
                ItemType.SPACE -> CellSpaceViewHolder(parent.context).also {

                    // The spacer's minimum height is the height of the DPSize for the scene's
                    // metric, converted to pixels. The view's context must be a SceneContext or
                    // the cast throws.
                    it.itemView.minimumHeight = this@AddDocumentView.context.run {
                        dpToPx(when ((this as SceneContext).metric) {
                            Metric.NORMAL -> DPSize(16f, 14f)
                            Metric.WIDE -> DPSize(22f, 20f)
                        }).height
                    }
                }
            }
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            when (Scheme.entries[position]) {
                // Rows are bound purely by position through Scheme. Each holder's content view is
                // cast to the type its ItemType created.
                Scheme.CAPTION -> (holder as PlainCellViewHolder).contentView.run {
                    this as AppCompatTextView
                    text = T("Новый документ")
                }
                Scheme.ITEM1 -> (holder as PlainCellViewHolder).contentView.run {
                    this as TitleEmbedFieldView
                    title = T("Загрузить с устройства")
                    // The listener is attached at bind time but looks up documentFileOpenHandler
                    // only when clicked.
                    setOnClickListener {
                        documentFileOpenHandler?.invoke()
                    }
                }
                Scheme.ITEM2 -> (holder as PlainCellViewHolder).contentView.run {
                    this as TitleEmbedFieldView
                    title = T("Формализованный документ по форме УПД")
                    setOnClickListener {
                        documentFormEditHandler?.invoke()
                    }
                }
                Scheme.INFO -> {
                    (holder as CellFooterViewHolder).text = T("Загрузите документ с устройства или заполните в приложении")
                }
                // The spacer's height is set at creation, so binding has nothing to do.
                Scheme.SPACE -> {}
            }
        }
    }
}
