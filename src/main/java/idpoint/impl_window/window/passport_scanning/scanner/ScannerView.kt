/*
 * Shows the passport-reading sheet as a vertical list of six fixed rows: a title, a scanning
 * animation, a status line, instructions or a warning, and a start button. The public properties
 * store their values on the view and then ask the inner adapter to re-bind only the rows that
 * depend on them. The adapter reads those same fields back while binding. A row whose data is
 * missing gets the EMPTY view type instead of being removed, so row positions never shift.
 */
package idpoint.impl_window.window.passport_scanning.scanner

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget_sheet.sheetFieldLayoutBoundsInsets
import idpoint.impl_window.common.widget_sheet.setSheetWarning
import idpoint.impl_window.common.widget_sheet.setupSheetButtonPadding
import idpoint.impl_window.common.widget_sheet.setupSheetCaptionAppearance
import idpoint.impl_window.common.widget_sheet.setupSheetInfoAppearance
import idpoint.impl_window.common.widget_sheet.setupSheetWarningAppearance

import iit.trustx.dp.DPInsets
import iit.trustx.helper.dpToPx

internal class ScannerView(context: Context): RecyclerView(context) {
    /**
     * This one item backs the BUTTON row, and its handler and active flag are exposed through
     * scanningHandler and isScanningActive.
     */
    private val buttonItem = ButtonItem().apply {
        title.value = T("Начать считывание")
    }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
    }

    private var scannerPictureIsScanningValue = false
    var scannerPictureIsScanning: Boolean
        get() = scannerPictureIsScanningValue
        set(value) {
            setScannerPictureIsScanning(value)
        }
    /**
     * An unchanged value returns early, so an animated request that repeats the current value is
     * dropped without any re-bind.
     */
    fun setScannerPictureIsScanning(value: Boolean, animated: Boolean = false) {
        if (value == scannerPictureIsScanningValue) return
        scannerPictureIsScanningValue = value
        (adapter as Adapter).updateScanningCartoon(animated)
    }

    /**
     * Every assignment re-binds STATE and CARTOON, even when the value is the same. Changing
     * between null and non-null also changes the STATE row's view type between STATE and EMPTY.
     */
    var state: Pair<StatusColor, CharSequence>? = null
        set(value) {
            field = value
            (adapter as Adapter).updateState()
        }

    /**
     * Assigning a warning re-binds both INFO and WARNING, because those two rows swap between
     * their real type and EMPTY depending on whether warning is null.
     */
    var warning: CharSequence? = null
        set(value) {
            field = value
            (adapter as Adapter).updateWarning()
        }

    /**
     * The ordinals serve as both adapter positions and view types, so the declaration order fixes
     * the row order. EMPTY must stay last because the item count leaves it out.
     */
    private enum class ItemsScheme { TITLE, CARTOON, STATE, INFO, WARNING, BUTTON, EMPTY }

    var scanningHandler by buttonItem::handler
    var isScanningActive: Boolean
        get() = buttonItem.isActive.nonEmptyValue
        set(value) {
            buttonItem.isActive.value = value
        }

    /**
     * Uses the sheet's field insets, with the width applied to the left and right padding and the
     * height to the top and bottom, converted from dp to px. The context must be a SceneContext,
     * or the cast throws.
     */
    fun AppCompatTextView.setupStateAppearance() {
        gravity = Gravity.CENTER_HORIZONTAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Widget_Button_Inverse)
        val insets = (context as SceneContext).metric.sheetFieldLayoutBoundsInsets.let { DPInsets(left = it.width, top = it.height, right = it.width, bottom = it.height) }
        setPadding(context.dpToPx(insets.left), context.dpToPx(insets.top), context.dpToPx(insets.right), context.dpToPx(insets.bottom))
    }

    private inner class Adapter: RecyclerView.Adapter<PlainCellViewHolder>() {
        /**
         * Holds the animated flag from the last updateScanningCartoon call until the CARTOON row
         * is next bound, which consumes it once.
         */
        private var deferredScannerCartoonAnimatedChange: Boolean = false
        fun updateScanningCartoon(animated: Boolean) {
            deferredScannerCartoonAnimatedChange = animated
            notifyItemChanged(ItemsScheme.CARTOON.ordinal, Unit)
        }
        fun updateState() {
            notifyItemChanged(ItemsScheme.STATE.ordinal)
            notifyItemChanged(ItemsScheme.CARTOON.ordinal, Unit)
        }
        fun updateWarning() {
            // A count of 2 starting at INFO covers positions 3 and 4, which are INFO and WARNING.
            notifyItemRangeChanged(ItemsScheme.INFO.ordinal, 2)
        }

        // EMPTY is only a view type, not a row of its own
        override fun getItemCount(): Int = ItemsScheme.entries.size - 1

        /**
         * For example, with a warning set, position 3 becomes EMPTY and position 4 WARNING; with
         * no warning, position 3 is INFO and position 4 EMPTY.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                ItemsScheme.TITLE.ordinal -> ItemsScheme.TITLE
                ItemsScheme.CARTOON.ordinal -> ItemsScheme.CARTOON
                ItemsScheme.STATE.ordinal -> if (state != null) ItemsScheme.STATE else ItemsScheme.EMPTY
                ItemsScheme.INFO.ordinal -> if (warning != null) ItemsScheme.EMPTY else ItemsScheme.INFO
                ItemsScheme.WARNING.ordinal -> if (warning != null) ItemsScheme.WARNING else ItemsScheme.EMPTY
                ItemsScheme.BUTTON.ordinal -> ItemsScheme.BUTTON
                else -> ItemsScheme.EMPTY
            }.ordinal
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PlainCellViewHolder {
            val view = when (viewType) {
                ItemsScheme.TITLE.ordinal -> AppCompatTextView(parent.context).apply(AppCompatTextView::setupSheetCaptionAppearance)
                ItemsScheme.CARTOON.ordinal -> ScannerCartoonView(parent.context)
                ItemsScheme.STATE.ordinal -> AppCompatTextView(parent.context).apply { setupStateAppearance() }
                ItemsScheme.INFO.ordinal -> AppCompatTextView(parent.context).apply(AppCompatTextView::setupSheetInfoAppearance)
                ItemsScheme.WARNING.ordinal -> AppCompatTextView(parent.context).apply(AppCompatTextView::setupSheetWarningAppearance)
                ItemsScheme.BUTTON.ordinal -> ButtonItemView(parent.context).apply { setupSheetButtonPadding() }
                else -> View(parent.context)
            }
            // Each row fills the list's width and wraps its own content height.
            view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.FILL_HORIZONTAL
            }
            return PlainCellViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: PlainCellViewHolder,
            position: Int
        ) {
            when(position) {
                ItemsScheme.TITLE.ordinal -> (holder.contentView as AppCompatTextView).text = T("Считывание паспорта")
                // An animated change is applied once and the flag is cleared. Later binds, such as
                // one from setting state, set the scanning flag without animation. The state's
                // color is passed to the animation as well.
                ItemsScheme.CARTOON.ordinal -> (holder.contentView as ScannerCartoonView).also { view ->
                    if (deferredScannerCartoonAnimatedChange) {
                        deferredScannerCartoonAnimatedChange = false
                        view.setIsScanning(scannerPictureIsScanningValue, true)
                    } else {
                        view.isScanning = scannerPictureIsScanningValue
                    }
                    view.scanningStatus = state?.first
                }
                // This guard and the one for INFO below mirror getItemViewType, so a holder of the
                // plain EMPTY view is never cast to a text view.
                ItemsScheme.STATE.ordinal -> state?.let { (status, message) ->
                    (holder.contentView as AppCompatTextView).setTextColor(context.statusColor(status))
                    (holder.contentView as AppCompatTextView).text = message
                }
                ItemsScheme.INFO.ordinal -> if (warning == null) (holder.contentView as AppCompatTextView).text = T("Раскройте ваш загранпаспорт нового образца на пластиковой странице и приложите телефон для считывания как показано на картинке.")
                ItemsScheme.WARNING.ordinal -> warning?.let { (holder.contentView as AppCompatTextView).setSheetWarning(it) }
                // Binds the shared button item, so changes to its handler or active flag reach the
                // same object the button shows.
                ItemsScheme.BUTTON.ordinal -> (holder.contentView as ButtonItemView).item = buttonItem
            }
        }
    }
}
