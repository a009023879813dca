/*
 * Shows one certificate as a single vertical list with an optional status message, an optional
 * caption, the certificate's field groups, an optional archive button, a revoke button and an
 * optional loading row. Each property setter stores its value and asks the inner adapter to
 * refresh only the rows that depend on it, except the fields setter, which rebuilds the index
 * table and reloads every row. The adapter picks each row's view type from the current property
 * values, so a null property turns its row into an empty one instead of removing the position. The
 * helper extensions at the end derive paddings from the SceneContext metric, so every context they
 * get must be a SceneContext.
 */
package idpoint.impl_window.window.certificate.certificateview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.form.ButtonBehaviorAndItem
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.PlainButtonItemView
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.view.document.RemoteFileButton
import idpoint.impl_window.common.view.task.TaskStatusMessageView
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget.setupCellAppearance
import iit.trustlib.kotlin.RemoteFile
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.view.FragmentRecyclerView
import iit.trustx.view.LoadingIndicatorView

/**
 * The adapter is assigned in init, and every setter below casts adapter to the inner Adapter, so
 * assigning another adapter later makes those casts throw.
 */
class CertificateView(context: Context): FragmentRecyclerView(context) {

    /**
     * Starts with isHidden true, so isCertificateRevokeAvailable reads false until a caller sets
     * it.
     */
    private val revokeItem = ButtonItem().apply {
        title.value = T("Отозвать сертификат")
        isHidden.value = true
    }

    /**
     * Switches row 0 between MESSAGE and EMPTY; notifyItemChanged makes the list ask for that
     * row's view type again.
     */
    var message: StickerWithTitle? = null
        set(value) {
            field = value
            with(adapter as Adapter) { updateMessageItem() }
        }

    var status: RoleWithTitle? = null
        set(value) {
            field = value
            with(adapter as Adapter) { updateCaptionItem() }
        }

    var fields: List<CertificateFieldsGroup>? = null
        set(value) {
            field = value
            with(adapter as Adapter) { updateFieldsItem() }
        }

    /**
     * Refreshes the row at 2 + fieldItemCount, so it relies on fieldItemCount already matching the
     * current fields.
     */
    var documentsArchive: RemoteFile? = null
        set(value) {
            field = value
            with(adapter as Adapter) { updateArchiveItems() }
        }

    /**
     * Stored inverted in revokeItem.isHidden, and no adapter notification is sent, because the
     * revoke row is always present and bound to this same item.
     */
    var isCertificateRevokeAvailable: Boolean
        get() = !(revokeItem.isHidden.nonEmptyValue)
        set(value) {
            revokeItem.isHidden.value = !value
        }

    /**
     * Mirrors revokeItem.isActive; while true, the handler set in init ignores presses, so a
     * second revoke request cannot start.
     */
    var isCertificateRevoking: Boolean
        get() = revokeItem.isActive.nonEmptyValue
        set(value) {
            revokeItem.isActive.value = value
        }

    var revokeCertificateHandler: (() -> Unit)? = null

    var isLoading: Boolean = false
        set(value) {
            field = value
            with(adapter as Adapter) { updateLoadingItem() }
        }

    /**
     * Each entry's ordinal is the RecyclerView view type, and onCreateViewHolder maps it back with
     * entries[viewType], so both sides agree even if entries are reordered.
     */
    private enum class ItemType {
        FIELD_TITLE,
        FIELD_KEY_VALUE,
        FIELD_VALUE,
        FIELD_SEP,
        FIELD_LAST_SEP,

        MESSAGE,
        CAPTION,
        ARCHIVE,
        REVOKE,
        LOADING,

        EMPTY
    }

    init {
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()

        // Both flags are read at click time, so a press on a hidden or already active button does
        // nothing.
        revokeItem.handler = {
            if (isCertificateRevokeAvailable && !isCertificateRevoking) {
                revokeCertificateHandler?.invoke()
            }
        }
    }

    // Item layout: message, caption, field groups (title, values, separator each), archive, revoke, loading.
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Offset of each group's title among the field rows, counted from zero after the two
         * leading rows; null when fields is null. Example: groups with 2 and 3 values give [0, 4].
         */
        private var groupIndexes: List<Int>? = null
        /**
         * Total field rows, values.size + 2 per group; for the example above 4 + 5 = 9, so
         * getItemCount returns 14.
         */
        private var fieldItemCount = 0

        /**
         * Finds the first group that starts after the given field row and steps back one; if none
         * does, the row belongs to the last group. With [0, 4], row 5 finds nothing and maps to 2
         * - 1 = group 1, while row 1 stops at index 1 and maps to group 0.
         */
        private fun getGroupIndexAt(fieldItemIndex: Int) =
            groupIndexes!!.indexOfFirst { fieldItemIndex < it }.let { if (it < 0) groupIndexes!!.size else it } - 1

        fun updateMessageItem() {
            notifyItemChanged(0)
        }

        fun updateCaptionItem() {
            notifyItemChanged(1)
        }

        fun updateFieldsItem() {
            var fieldItemCount = 0
            // Each group gets the running count before its own rows are added, so the list holds
            // start offsets; the local count shadows the field until the total is copied over.
            groupIndexes = fields?.map { group ->
                fieldItemCount.also {
                    fieldItemCount += group.values.size + 2
                }
            }
            this.fieldItemCount = fieldItemCount

            // The row count and the positions of the archive, revoke and loading rows all move
            // with the fields, so a full reload is used instead of per-item notifications.
            notifyDataSetChanged()
        }

        fun updateArchiveItems() {
            notifyItemChanged(2 + fieldItemCount)
        }

        fun updateLoadingItem() {
            notifyItemChanged(4 + fieldItemCount)
        }

        /**
         * The two leading and three trailing rows are always counted, even when their content is
         * null and they show as EMPTY.
         */
        override fun getItemCount() = 5 + fieldItemCount

        override fun getItemViewType(position: Int) = when {
            // Fixed positions are checked first; with no fields, positions 0 to 4 cover every row,
            // so the else branch, which needs groupIndexes, is never reached.
            position == 0 -> if (message != null) ItemType.MESSAGE else ItemType.EMPTY
            position == 1 -> if (status != null) ItemType.CAPTION else ItemType.EMPTY
            position == 2 + fieldItemCount -> if (documentsArchive != null) ItemType.ARCHIVE else ItemType.EMPTY
            position == 3 + fieldItemCount -> ItemType.REVOKE
            position == 4 + fieldItemCount -> if (isLoading) ItemType.LOADING else ItemType.EMPTY
            else -> {
                val groupIndex = getGroupIndexAt(position - 2)
                // Adding 2 turns a group offset back into an adapter position: with [0, 4], the
                // second group's title sits at position 6.
                val groupStartIndex = groupIndexes!![groupIndex] + 2
                when {
                    position == groupStartIndex -> ItemType.FIELD_TITLE
                    // One past the last value is the group's separator. Example: the second group
                    // above has its values at 7 to 9 and its separator at 10, since 10 - 6 - 1 =
                    // 3. Only the last group's separator becomes FIELD_LAST_SEP.
                    position - groupStartIndex - 1 == fields!![groupIndex].values.size ->
                        if (groupIndex == groupIndexes!!.size - 1) ItemType.FIELD_LAST_SEP else ItemType.FIELD_SEP
                    // A value pair with a null key is shown as plain text, otherwise as a
                    // key/value cell.
                    fields!![groupIndex].values[position - groupStartIndex - 1].first != null ->
                        ItemType.FIELD_KEY_VALUE
                    else -> ItemType.FIELD_VALUE
                }
            }
        }.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (ItemType.entries[viewType]) {
            ItemType.FIELD_TITLE ->
                PlainCellViewHolder(
                    AppCompatTextView(parent.context).also { it.setupCertificateFieldTitleAppearance() }
                ).apply {
                    background = BackgroundColor.DEFAULT
                }

            ItemType.FIELD_KEY_VALUE ->
                PlainCellViewHolder(
                    CertificateFieldView(parent.context)
                ).apply {
                    background = BackgroundColor.DEFAULT
                }

            ItemType.FIELD_VALUE ->
                PlainCellViewHolder(
                    AppCompatTextView(parent.context).also { it.setupCertificateFieldValueAppearance() }
                ).apply {
                    background = BackgroundColor.DEFAULT
                }

            ItemType.FIELD_SEP ->
                PlainCellViewHolder(
                    View(parent.context).apply {
                        // The spacer height is the height part of the same DPSize that
                        // setupCertificateFieldTitleAppearance adds to a title's top padding,
                        // chosen per metric.
                        minimumHeight = with(context) {
                            dpToPx(
                                    when ((this as SceneContext).metric) {
                                        Metric.NORMAL -> DPSize(16f, 14f)
                                        Metric.WIDE -> DPSize(22f, 20f)
                                    }
                            ).height
                        }
                    }
                ).apply {
                    background = BackgroundColor.DEFAULT
                    // Inset left and right by the title's horizontal padding for the current
                    // metric.
                    separator = ((context as SceneContext).metric).certificateFieldTitleSeparatorInsets
                }

            // Same spacer height as FIELD_SEP, but no separator is assigned after the last group.
            ItemType.FIELD_LAST_SEP ->
                PlainCellViewHolder(
                    View(parent.context).apply {
                        minimumHeight = with(context) {
                            dpToPx(
                                    when ((this as SceneContext).metric) {
                                        Metric.NORMAL -> DPSize(16f, 14f)
                                        Metric.WIDE -> DPSize(22f, 20f)
                                    }
                            ).height
                        }
                    }
                ).apply {
                    background = BackgroundColor.DEFAULT
                }

            ItemType.MESSAGE ->
                PlainCellViewHolder(
                    TaskStatusMessageView(parent.context)
                ).apply {
                    background = BackgroundColor.DEFAULT
                }

            ItemType.CAPTION ->
                PlainCellViewHolder(
                    CertificateCaptionView(parent.context)
                ).apply {
                    background = BackgroundColor.DEFAULT
                }

            ItemType.ARCHIVE ->
                PlainCellViewHolder(
                    RemoteFileButton(parent.context).apply {
                        behavior = Behavior.YES
                        this.setButtonPadding()
                    }
                ).apply {
                    background = BackgroundColor.DEFAULT
                }

            ItemType.REVOKE ->
                PlainCellViewHolder(
                        PlainButtonItemView(parent.context).apply {
                            this.setButtonPadding()
                        }
                ).apply {
                    background = BackgroundColor.DEFAULT
                }

            ItemType.LOADING -> PlainCellViewHolder(
                LoadingIndicatorView(parent.context).apply { this.setupCellAppearance() }
            ).apply {
                background = BackgroundColor.DEFAULT
            }

            // Rows with null content get this holder; onBindViewHolder returns before any cast for
            // those positions.
            ItemType.EMPTY -> CellEmptyViewHolder(parent.context)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when {
                position == 0 -> {
                    // Returning on null matches getItemViewType choosing EMPTY, so the cast to
                    // PlainCellViewHolder is reached only for a MESSAGE holder.
                    val message = this@CertificateView.message ?: return

                    with(holder as PlainCellViewHolder) {
                        (contentView as TaskStatusMessageView).run {
                            text = message.title
                            sticker = message.sticker
                        }
                    }
                }

                position == 1 -> {
                    val status = this@CertificateView.status ?: return

                    with(holder as PlainCellViewHolder) {
                        (contentView as CertificateCaptionView).caption = status
                    }
                }

                position == 2 + fieldItemCount -> {
                    val archive = this@CertificateView.documentsArchive ?: return

                    with(holder as PlainCellViewHolder) {
                        (contentView as RemoteFileButton).run {
                            title = T("Документы выпуска")

                            this.remoteFile = archive
                        }
                    }
                }

                // Bound with the same revokeItem each time, so its hidden and active state is kept
                // in that item, not in the adapter.
                position == 3 + fieldItemCount ->
                    with(holder as PlainCellViewHolder) {
                        (contentView as PlainButtonItemView).behaviorAndItem =
                                ButtonBehaviorAndItem(Behavior.NO, revokeItem)
                    }

                // Nothing to bind; whether the indicator appears is decided by the view type
                // alone.
                position == 4 + fieldItemCount -> {
                    /* NOP */
                }

                else -> {
                    // Same lookup as getItemViewType, so the holder created for this position
                    // matches the casts below.
                    val groupIndex = getGroupIndexAt(position - 2)
                    val groupStartIndex = groupIndexes!![groupIndex] + 2
                    when {
                        position == groupStartIndex -> {
                            (holder as PlainCellViewHolder).contentView.run {
                                this as AppCompatTextView

                                text = fields!![groupIndex].title
                            }
                        }

                        position - groupStartIndex - 1 == fields!![groupIndex].values.size -> {
                            /* NOP */
                        }

                        else -> {
                            val holder = holder as PlainCellViewHolder
                            // Index -1 is the title and index values.size the separator, both
                            // handled above, so only real values reach this lookup.
                            val (key, value) = fields!![groupIndex].values[position - groupStartIndex - 1]

                            if (key != null) {
                                holder.contentView.run {
                                    this as CertificateFieldView

                                    this.key = key

                                    this.value = value
                                }
                            } else {
                                holder.contentView.run {
                                    this as AppCompatTextView

                                    text = value
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}

/**
 * Styles a group title as small secondary text, with side padding from the width part of the
 * metric's padding size and top padding equal to that size's height part plus the height part of
 * the spacer size; the bottom gets only the padding height.
 */
internal fun AppCompatTextView.setupCertificateFieldTitleAppearance() {
    ellipsize = android.text.TextUtils.TruncateAt.END
    gravity = Gravity.START or Gravity.TOP
    setTextAppearance(android.R.style.TextAppearance_Material_Small)
    setTextColor(context.textColor(TextColor.SLAVE))

    // Throws ClassCastException if the view's context is not a SceneContext.
    val dpPadding = when ((context as SceneContext).metric) {
        Metric.NORMAL -> DPSize(12f, 8f)
        Metric.WIDE -> DPSize(16f, 12f)
    }

    val pxPadding = context.dpToPx(dpPadding)

    val dpOffset = when ((context as SceneContext).metric) {
        Metric.NORMAL -> DPSize(16f, 14f)
        Metric.WIDE -> DPSize(22f, 20f)
    }

    val pxOffset = context.dpToPx(dpOffset)

    // the extra offset is applied to the top only
    setPadding(
        pxPadding.width,
        pxPadding.height + pxOffset.height,
        pxPadding.width,
        pxPadding.height
    )
}

/**
 * Uses the width part of the same DPSize values as the title padding, so a separator spans the
 * same horizontal range as the title text; top and bottom are not passed.
 */
internal val Metric.certificateFieldTitleSeparatorInsets: DPInsets
    get() {
        val dpPadding = when (this) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        return DPInsets(left = dpPadding.width, right = dpPadding.width)
    }

/**
 * Gives button rows the form item padding on the left, right and bottom and none on top,
 * converting each side from dp separately.
 */
internal fun View.setButtonPadding() {
    val padding = ((context as SceneContext).metric).layoutFormItemPadding

    val dpInsets = DPInsets(padding.width, padding.height, padding.width, padding.height).apply {
        top = 0f
    }

    val left = context.dpToPx(dpInsets.left)
    val top = context.dpToPx(dpInsets.top)
    val right = context.dpToPx(dpInsets.right)
    val bottom = context.dpToPx(dpInsets.bottom)

    setPadding(left, top, right, bottom)
}
