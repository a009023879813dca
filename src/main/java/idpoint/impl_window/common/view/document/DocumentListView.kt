/*
 * Shows a vertical scrolling list built from fixed slots: caption, contractor and status message
 * at the top, one row per document, then archive, info, two kinds of buttons, a spacer and a
 * loading indicator. Each property setter stores its value and asks the inner adapter to refresh
 * only the row it owns. The exception is documents, which reloads everything because every later
 * slot shifts. The adapter maps each position to an ItemType by fixed offsets from the document
 * count, builds the matching content view in createViewHolder and binds the current property
 * values into it. A slot whose property is null becomes an EMPTY row, so positions never depend on
 * which optional items are present.
 */
package idpoint.impl_window.common.view.document

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.domain_presentation.common.Document
import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.Captionable
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonBehaviorAndItem
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.LockedButtonItem
import idpoint.impl_window.common.form.MessageStyleAndItem
import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.form.item_view.LockedButtonItemView
import idpoint.impl_window.common.form.item_view.MessageItemFormView
import idpoint.impl_window.common.form.item_view.PlainButtonItemView
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.view.task.TaskStatusMessageView
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget.setupCaptionAppearance
import idpoint.impl_window.common.widget.setupCellAppearance
import iit.trustlib.kotlin.RemoteFile
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.convertRectFromView
import iit.trustx.helper.dpToPx
import iit.trustx.helper.setPadding
import iit.trustx.view.ExtendableContentSource
import iit.trustx.view.FragmentRecyclerView
import iit.trustx.view.LoadingIndicatorView
import java.util.Collections

open class DocumentListView(context: Context): FragmentRecyclerView(context), Captionable, ExtendableContentSource {

    /**
     * Every setter below casts adapter to the Adapter installed in init, so the casts throw if
     * another adapter is assigned to this view later.
     */
    override var caption: String? = null
        set(value) {
            field = value
            (adapter as Adapter).updateCaptionItem()
        }

    var contractor: String? = null
        set(value) {
            field = value
            (adapter as Adapter).updateContractorItem()
        }

    var message: StickerWithTitle? = null
        set(value) {
            field = value
            (adapter as Adapter).updateMessageItem()
        }

    /**
     * Setting a new list reloads the whole list, because the archive, info, button, spacer and
     * loading rows sit at offsets computed from documents.size.
     */
    var documents: List<Document> = Collections.emptyList()
        set(value) {
            field = value
            (adapter as Adapter).updateDocumentItems()
        }

    var documentsArchive: RemoteFile? = null
        set(value) {
            field = value
            (adapter as Adapter).updateDocumentsArchiveItems()
        }

    var buttonItem: ButtonItem? = null
        set(value) {
            field = value
            (adapter as Adapter).updateButtonItem()
        }

    var lockedButtonItem: LockedButtonItem? = null
        set(value) {
            field = value
            (adapter as Adapter).updateLockedButtonItem()
        }

    var infoStyleAndItem: MessageStyleAndItem? = null
        set(value) {
            field = value
            (adapter as Adapter).updateInfoItem()
        }

    var helperButtonItem: ButtonItem? = null
        set(value) {
            field = value
            (adapter as Adapter).updateHelperButtonItem()
        }

    /**
     * Shows or hides the last row, at position documents.size + 9.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            (adapter as Adapter).updateLoadingItem()
        }

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        (itemAnimator as? SimpleItemAnimator)?.run {
            // With change animations off, notifyItemChanged rebinds a row in place instead of
            // cross-fading its old and new content.
            supportsChangeAnimations = false
        }
    }

    // ExtendableContentSource

    override fun getSourceFrameForExtendingObject(extendingObject: Any): RectF? {
        // extendingObject is remote file
        val file = extendingObject as? RemoteFile ?: return null
        // Uses identity comparison, so the argument must be the same RemoteFile instance held as a
        // document's visualFile; an equal but distinct object yields null.
        val index = documents.indexOfFirst { it.visualFile === file }
        if (index < 0) { return null }
        // Document index 2 maps to adapter position 5. The holder is null when that row is not
        // currently laid out, for example when it is scrolled off screen, and then the method
        // returns null.
        val holder = findViewHolderForAdapterPosition((adapter as Adapter).documentPosition(index))
        val view = (holder as? PlainCellViewHolder)?.contentView as? DocumentView ?: return null
        // anchorFrame is in the DocumentView's own coordinates and is converted into this list's
        // coordinates for the caller.
        return this.convertRectFromView(view.anchorFrame, view)
    }

    // Adapter

    private enum class ItemType {
        /**
         * Each constant's ordinal is used as the view type, and onCreateViewHolder turns it back
         * through entries, so every constant gets its own pool of recycled holders.
         */
        CAPTION,
        CONTRACTOR,
        MESSAGE,
        DOCUMENT,
        ARCHIVE,
        BUTTON,
        LOCKED_BUTTON,
        HELPER_BUTTON,
        INFO,
        LOADING,
        SPACE,
        EMPTY
    }

    private inner class Adapter: RecyclerView.Adapter<PlainCellViewHolder>() {

        // RecyclerView.Adapter

        override fun getItemViewType(position: Int) = itemType(position).ordinal

        /**
         * Three header slots, one row per document and seven trailing slots. For example, 2
         * documents give 12 rows: positions 3 and 4 are documents and positions 5 to 11 are the
         * trailing slots.
         */
        override fun getItemCount() = 10 + documents.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainCellViewHolder {
            return createViewHolder(
                type = ItemType.entries[viewType],
                context = parent.context
            )
        }

        /**
         * Each cast relies on createViewHolder having built that view class for the same ItemType,
         * since RecyclerView only hands back holders whose view type matches the position.
         */
        override fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {
            when (itemType(position)) {
                ItemType.CAPTION -> {
                    val view = holder.contentView as AppCompatTextView
                    view.text = caption
                }
                ItemType.CONTRACTOR -> {
                    val view = holder.contentView as DocumentContractorView
                    view.name = contractor
                }
                ItemType.MESSAGE -> {
                    val view = holder.contentView as TaskStatusMessageView
                    view.text = message?.title
                    // The MESSAGE type is only chosen when message is non-null; the
                    // Sticker.PROGRESS fallback applies when the message carries no sticker.
                    val sticker = message?.sticker ?: Sticker.PROGRESS
                    view.sticker = sticker
                }
                ItemType.DOCUMENT -> {
                    val view = holder.contentView as DocumentView
                    view.document = documents[documentIndex(position)]
                }
                ItemType.BUTTON -> {
                    val view = holder.contentView as ButtonItemView
                    view.item = buttonItem
                }
                ItemType.LOCKED_BUTTON -> {
                    val view = holder.contentView as LockedButtonItemView
                    view.item = lockedButtonItem
                }
                ItemType.HELPER_BUTTON -> {
                    val view = holder.contentView as PlainButtonItemView
                    // The helper item is wrapped with Behavior.YES on every bind; a null
                    // helperButtonItem binds null.
                    val item = helperButtonItem?.let { ButtonBehaviorAndItem(Behavior.YES, item = it) }
                    view.behaviorAndItem = item
                }
                ItemType.INFO -> {
                    val view = holder.contentView as MessageItemFormView
                    view.styleAndItem = infoStyleAndItem
                }
                ItemType.ARCHIVE -> {
                    val view = holder.contentView as RemoteFileButton
                    view.title = T("Файлы и подписи")
                    view.remoteFile = documentsArchive
                }
                // These rows carry no data to bind; their look is fixed when the holder is
                // created.
                ItemType.LOADING -> { }
                ItemType.SPACE -> { }
                ItemType.EMPTY -> { }
            }
        }

        // Positioning

        private fun documentIndex(position: Int): Int {
            // This is the inverse of documentPosition, so position 3 maps to index 0.
            return position - 3
        }

        /**
         * With the default of 0 this returns the first document slot, 3. The update functions add
         * documents.size and an offset to it to reach the trailing slots.
         */
        fun documentPosition(documentIndex: Int = 0): Int {
            return documentIndex + 3
        }

        /**
         * The header and trailing positions are tested first, and anything left falls through to
         * DOCUMENT. Given getItemCount, that is exactly positions 3 through documents.size + 2.
         * With no documents, the archive slot is position 3.
         */
        private fun itemType(position: Int): ItemType {
            return when {
                position == 0 -> {
                    if (caption != null) { ItemType.CAPTION } else { ItemType.EMPTY }
                }
                position == 1 -> {
                    if (contractor != null) { ItemType.CONTRACTOR } else { ItemType.EMPTY }
                }
                position == 2 -> {
                    if (message != null) { ItemType.MESSAGE } else { ItemType.EMPTY }
                }
                position == documents.size + 3 -> {
                    if (documentsArchive != null) { ItemType.ARCHIVE } else { ItemType.EMPTY }
                }
                position == documents.size + 4 -> {
                    if (infoStyleAndItem != null) { ItemType.INFO } else { ItemType.EMPTY }
                }
                position == documents.size + 5 -> {
                    if (buttonItem != null) { ItemType.BUTTON } else { ItemType.EMPTY }
                }
                position == documents.size + 6 -> {
                    if (lockedButtonItem != null) { ItemType.LOCKED_BUTTON } else { ItemType.EMPTY }
                }
                position == documents.size + 7 -> {
                    if (helperButtonItem != null) { ItemType.HELPER_BUTTON } else { ItemType.EMPTY }
                }
                // The spacer is present in every layout, whatever the properties hold.
                position == documents.size + 8 -> {
                    ItemType.SPACE
                }
                position == documents.size + 9 -> {
                    if (isLoading) { ItemType.LOADING } else { ItemType.EMPTY }
                }
                else -> {
                    ItemType.DOCUMENT
                }
            }
        }

        fun updateCaptionItem() {
            notifyItemChanged(0)
        }

        fun updateContractorItem() {
            notifyItemChanged(1)
        }

        fun updateMessageItem() {
            notifyItemChanged(2)
        }

        /**
         * A full reload is needed because the item count and every trailing position change with
         * the list size.
         */
        fun updateDocumentItems() {
            notifyDataSetChanged()
        }

        fun updateDocumentsArchiveItems() {
            // documentPosition() + documents.size equals documents.size + 3, the archive slot that
            // itemType checks.
            notifyItemChanged(documentPosition() + documents.size)
        }

        fun updateInfoItem() {
            notifyItemChanged(documentPosition() + documents.size + 1)
        }

        fun updateButtonItem() {
            notifyItemChanged(documentPosition() + documents.size + 2)
        }

        fun updateLockedButtonItem() {
            notifyItemChanged(documentPosition() + documents.size + 3)
        }

        fun updateHelperButtonItem() {
            notifyItemChanged(documentPosition() + documents.size + 4)
        }

        /**
         * The offset +6 gives documents.size + 9, the loading slot. The spacer at +5 has no
         * backing property and is never refreshed on its own.
         */
        fun updateLoadingItem() {
            notifyItemChanged(documentPosition() + documents.size + 6)
        }

    }

    /**
     * A view is built once per recycled holder of a given type. The cases that read metric require
     * the context to be a SceneContext, otherwise the cast throws ClassCastException.
     */
    private fun createViewHolder(type: ItemType, context: Context): PlainCellViewHolder {
        val contentView: View = when (type) {
            ItemType.CAPTION -> {
                AppCompatTextView(context).apply {
                    this.setupCaptionAppearance()
                }
            }
            ItemType.CONTRACTOR -> {
                DocumentContractorView(context).apply {
                    // Contractor padding depends on the scene metric: 12 by 8 dp for NORMAL and 16
                    // by 12 dp for WIDE.
                    setPadding(context.dpToPx(when ((context as SceneContext).metric) {
                        Metric.NORMAL -> DPSize(width = 12.0f, height = 8.0f)
                        Metric.WIDE -> DPSize(width = 16.0f, height = 12.0f)
                    }))
                }
            }
            ItemType.MESSAGE -> {
                TaskStatusMessageView(context)
            }
            ItemType.DOCUMENT -> {
                DocumentView(context).apply {
                    setItemPadding(this)
                }
            }
            ItemType.BUTTON -> {
                ButtonItemView(context).apply {
                    setButtonPadding(this)
                }
            }
            ItemType.LOCKED_BUTTON -> {
                LockedButtonItemView(context).apply {
                    setButtonPadding(this)
                }
            }
            ItemType.HELPER_BUTTON -> {
                PlainButtonItemView(context).apply {
                    setButtonPadding(this)
                }
            }
            ItemType.ARCHIVE -> {
                RemoteFileButton(context).apply {
                    setButtonPadding(this)
                }
            }
            ItemType.INFO -> {
                MessageItemFormView(context)
            }
            ItemType.LOADING -> {
                LoadingIndicatorView(context).apply {
                    this.setupCellAppearance()
                }
            }
            ItemType.SPACE -> {
                View(context).apply {
                    val height = when ((context as SceneContext).metric) {
                        Metric.NORMAL -> DPSize(width = 16.0f, height = 14.0f)
                        Metric.WIDE -> DPSize(width = 22.0f, height = 20.0f)
                    }
                    // The spacer's minimum height is twice the metric height, for example 14 dp
                    // doubled to 28 dp for NORMAL and 20 dp doubled to 40 dp for WIDE.
                    minimumHeight = 2 * context.dpToPx(height).height
                }
            }
            ItemType.EMPTY -> {
                // A bare view keeps the slot's position occupied when its property is null,
                // leaving nothing to bind.
                View(context)
            }
        }
        return PlainCellViewHolder(contentView)
    }

    private fun setItemPadding(view: DocumentView) {
        val context = view.context
        val size = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(width = 16.0f, height = 14.0f)
            Metric.WIDE -> DPSize(width = 22.0f, height = 20.0f)
        }
        // Only bottom padding is set, 14 dp for NORMAL or 20 dp for WIDE, which spaces consecutive
        // documents apart.
        view.setPadding(0, 0, 0, context.dpToPx(size).height)
    }

    private fun setButtonPadding(view: View) {
        val context = view.context
        val size = (context as SceneContext).metric.layoutFormItemPadding
        // The vertical padding is doubled before the insets are built. For example, a padding of
        // 16 by 8 dp gives 16 dp on all four sides.
        size.height *= 2
        val insets = DPInsets(
            left = size.width,
            top = size.height,
            right = size.width,
            bottom = size.height
        )
        view.setPadding(
            context.dpToPx(insets.left),
            context.dpToPx(insets.top),
            context.dpToPx(insets.right),
            context.dpToPx(insets.bottom)
        )
    }

}
