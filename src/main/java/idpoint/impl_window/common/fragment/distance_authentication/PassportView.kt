/*
 * Shows and edits passport data as a fixed list of `RecyclerView` rows. In order, these are a
 * caption, the number field, the expiry date with an expandable date picker, the read-only birth
 * date, an optional note, an optional warning and a confirm button. The view holds the number and
 * both dates itself. Edits re-check validity, update the shared `buttonItem` and report through
 * `passportChangedHandler`, while the owner pushes state back through `passport`, `warning` and
 * `isPassportCheckingActive`. Rows that are hidden at the moment get the `EMPTY` view type, and a
 * touch listener clears focus and collapses the picker when a tap lands outside the editable rows.
 */
package idpoint.impl_window.common.fragment.distance_authentication

import idpoint.domain.idpoint.IDPointPassportData
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.helper.today
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget_sheet.SheetFieldReturnKeyStyle
import idpoint.impl_window.common.widget_sheet.createSheetDatePicker
import idpoint.impl_window.common.widget_sheet.sheetFieldLayoutBoundsInsets
import idpoint.impl_window.common.widget_sheet.setSheetWarning
import idpoint.impl_window.common.widget_sheet.setupSheetButtonPadding
import idpoint.impl_window.common.widget_sheet.setupSheetWarningAppearance
import idpoint.impl_window.common.widget_sheet.SheetLabelField
import idpoint.impl_window.common.widget_sheet.SheetNumericField
import iit.trustlib.helper.compareTo
import iit.trustlib.helper.readinessForTemplate
import iit.trustlib.kotlin.Day
import iit.trustx.dp.DPInsets
import iit.trustx.helper.fragment
import iit.trustx.helper.setCurrentDay
import iit.trustx.helper.setHypertext
import iit.trustx.helper.setPadding
import iit.trustx.helper.toHypertext
import iit.trustx.view.FragmentRecyclerView

/**
 * A date with year, month and day all zero counts as unset. For example, a number with a set birth
 * date but an unset expiry date is still "empty".
 */
internal fun IDPointPassportData.isNotEmpty(): Boolean {
    return this.number.length > 0
        && this.dayOfBirth.let { date ->
            date.year != 0 || date.month != 0 || date.day != 0
        }
        && this.expiryDate.let { date ->
            date.year != 0 || date.month != 0 || date.day != 0
        }
}

/**
 * The adapter is created in `init` and cast back to `Adapter` by several setters, so it must not
 * be replaced from outside.
 */
internal class PassportView(context: Context): FragmentRecyclerView(context) {

    /**
     * Refreshes only the caption row, which shows or hides the scan link according to this flag.
     */
    var isPassportDataScanningAvailable: Boolean = false
        set(value) {
            field = value
            (adapter as Adapter).updateTitle()
        }
    /**
     * Called after every user edit of the number or expiry date, but not when `passport` is
     * assigned from code.
     */
    var passportChangedHandler: (() -> Unit)? = null
    var passportCheckingHandler: (() -> Unit)? = null
    var passportReadingHandler: (() -> Unit)? = null

    /**
     * Any non-null warning disables the confirm button, and the warning row switches between its
     * `WARNING` and `EMPTY` types.
     */
    var warning: CharSequence? = null
        set(value) {
            field = value
            buttonItem.isDisabled.setValue(isPassportCheckingDisabled())
            (adapter as Adapter).updateMessage()
        }

    /**
     * A single item is bound into the button row, so its title, disabled and active values drive
     * that row.
     */
    private val buttonItem: ButtonItem = ButtonItem()

    private var dayOfBirth = Day()
    private var expiryDate = Day()

    /**
     * Starts as true below API 28 (P), which turns off the automatic focus on the number field
     * there. On newer releases it becomes true after the first automatic focus, so that focus
     * happens at most once.
     */
    private var wasPassportNumberFieldFirstAppearance = (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)

    init {
        buttonItem.title.setValue(T("Подтвердить данные"))
        setBackgroundColor(context.backgroundColor())
        layoutManager = LinearLayoutManager(context)
        adapter = Adapter()
        (itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        // Taps on rows other than the number and expiry rows clear focus and collapse the picker.
        addOnItemTouchListener(
            RecyclerViewFocusDispatcher(context)
        )
        buttonItem.isDisabled.setValue(isPassportCheckingDisabled())
        // Focus is cleared and the picker collapsed before the check, and the owner's handler runs
        // only while the data is valid and no warning is shown.
        buttonItem.handler = {
            clearFocus()
            (adapter as Adapter).collapseExpandedFields()

            if (!isPassportCheckingDisabled()) {
                passportCheckingHandler?.invoke()
            }
        }
    }

    /**
     * Valid only if the number passes `readinessForTemplate` for the same template as the input
     * field, both dates are set, and today lies between birth and expiry inclusive. For example,
     * an expiry equal to today passes, while yesterday fails.
     */
    private fun checkPassportDataValidity(): Boolean {
        val number = passportNumber ?: return false
        if (!number.readinessForTemplate("XX XXXXXXX")) {
            return false
        }
        if (dayOfBirth.run { year == 0 && month == 0 && day == 0 }) {
            return false
        }
        if (expiryDate.run { year == 0 && month == 0 && day == 0 }) {
            return false
        }
        val current = today()
        return (dayOfBirth <= current) && (current <= expiryDate)
    }

    /**
     * The button is disabled while a warning is shown or the data fails the validity check.
     */
    private fun isPassportCheckingDisabled(): Boolean {
        return warning != null || !checkPassportDataValidity()
    }

    /**
     * Common path for user edits: recompute the button state, then tell the owner.
     */
    private fun handlePassportDataUpdate() {
        buttonItem.isDisabled.setValue(isPassportCheckingDisabled())
        passportChangedHandler?.invoke()
    }

    private var passportNumber: String? = null

    /**
     * The getter builds a new object each time and maps a null number to an empty string.
     */
    var passport: IDPointPassportData
        get() = IDPointPassportData(passportNumber.orEmpty(), dayOfBirth, expiryDate)
        set(value) {
            passportNumber = value.number
            dayOfBirth = value.dayOfBirth
            expiryDate = value.expiryDate
            buttonItem.isDisabled.setValue(isPassportCheckingDisabled())
            (adapter as Adapter).updatePassportData()
        }

    /**
     * Mirrors the button item's active state, which the fragment sets while a scan is running.
     */
    var isPassportCheckingActive: Boolean
        get() = buttonItem.isActive.nonEmptyValue
        set(value) { buttonItem.isActive.setValue(value) }

    /**
     * After each layout pass, and whenever a child attaches, the view tries the one-time automatic
     * focus on the number field.
     */
    override fun onUpdateLayout() {
        super.onUpdateLayout()
        requestPassportNumberFieldFocus()
    }

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        requestPassportNumberFieldFocus(child)
    }

    /**
     * From API 28 (P), a child that really takes focus, such as the number field, closes an open
     * date picker.
     */
    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && focused.isFocused) {
            (adapter as Adapter).collapseExpandedFields()
        }
    }

    /**
     * Focus is requested only when all of these hold: the view is attached and visible, its
     * fragment is topmost in the hierarchy's fragment manager, no automatic focus has happened
     * yet, the number is empty, and the number row currently has a view. When called for a newly
     * attached child, that child must be the number row itself.
     */
    private fun requestPassportNumberFieldFocus(possibleFieldView: View? = null) {
        if (isAttachedToWindow && isShown) {
            val fragment = fragment ?: return
            val hierarchyFragmentManager = hierarchyFragmentManager ?: return
            val fragments = hierarchyFragmentManager.fragments
            val lastFragment = fragments.lastOrNull() ?: return
            if (fragment != lastFragment) {
                return
            }

            if (wasPassportNumberFieldFirstAppearance) {
                return
            }

            val passportNumber = passportNumber
            if (!passportNumber.isNullOrEmpty()) {
                return
            }

            val fieldView =
                layoutManager?.findViewByPosition(ItemsScheme.PASSPORT_NUMBER.ordinal) ?: return
            if ((possibleFieldView != null) && (fieldView != possibleFieldView)) {
                return
            }

            // The flag is set before `requestFocus`, so the focus callbacks it triggers cannot
            // start another attempt.
            wasPassportNumberFieldFirstAppearance = true

            fieldView.requestFocus()
        }
    }

    /**
     * Row positions are the `ItemsScheme` ordinals, and the only state the adapter keeps is
     * whether the expiry picker is open.
     */
    private inner class Adapter : RecyclerView.Adapter<PlainCellViewHolder>() {

        private var isExpirationDayPickerExpanded = false

        /**
         * A full reset after external data changes: focus is cleared and the picker is closed
         * before every row rebinds.
         */
        fun updatePassportData() {
            this@PassportView.clearFocus()
            isExpirationDayPickerExpanded = false
            notifyDataSetChanged()
        }

        /**
         * Rebinding this row lets its type switch between `WARNING` and `EMPTY` as `warning`
         * changes.
         */
        fun updateMessage() {
            notifyItemChanged(ItemsScheme.WARNING.ordinal)
        }

        /**
         * The `Unit` payload marks a partial change of a row whose type stays the same.
         */
        fun updateTitle() {
            notifyItemChanged(ItemsScheme.TITLE.ordinal, Unit)
        }

        /**
         * Does nothing when the picker is already closed. Otherwise it rebinds the expiry row (its
         * separator depends on the picker state) and the picker row, which becomes `EMPTY`.
         */
        fun collapseExpandedFields() {
            if (!isExpirationDayPickerExpanded) {
                return
            }

            isExpirationDayPickerExpanded = false

            notifyItemChanged(ItemsScheme.PASSPORT_EXPIRY.ordinal, Unit)
            notifyItemChanged(ItemsScheme.EXPIRATION_DAY_PICKER.ordinal)
        }

        /**
         * A null position (a tap on no row) or any row outside the editable three clears focus and
         * collapses. For example, a tap on the title row (position 0) clears focus, while a tap on
         * the number row (position 1) does not.
         */
        fun handleClearFocusForItem(itemPosition: Int?) {
            val editableFieldsPositions = listOf(
                ItemsScheme.PASSPORT_NUMBER.ordinal,
                ItemsScheme.PASSPORT_EXPIRY.ordinal,
                ItemsScheme.EXPIRATION_DAY_PICKER.ordinal,
            )

            if ((itemPosition ?: Int.MIN_VALUE) !in editableFieldsPositions) {
                this@PassportView.clearFocus()
                collapseExpandedFields()
            }
        }

        override fun getItemCount(): Int {
            // The nine enum values minus `EMPTY` give 8 rows. This works only while `EMPTY` stays
            // last, so positions 0 to 7 map to the real rows.
            return ItemsScheme.values().size - 1
        }

        override fun getItemViewType(position: Int): Int {
            // Rows that are hidden right now report the `EMPTY` type: the picker while collapsed,
            // the birthday note when the environment needs authentication for registration, and
            // the warning when there is none.
            return when (val scheme = ItemsScheme.values()[position]) {
                ItemsScheme.TITLE -> ItemsScheme.TITLE.ordinal
                ItemsScheme.PASSPORT_NUMBER -> ItemsScheme.PASSPORT_NUMBER.ordinal
                ItemsScheme.PASSPORT_EXPIRY -> ItemsScheme.PASSPORT_EXPIRY.ordinal
                ItemsScheme.EXPIRATION_DAY_PICKER ->
                    if (isExpirationDayPickerExpanded) {
                        ItemsScheme.EXPIRATION_DAY_PICKER
                    } else {
                        ItemsScheme.EMPTY
                    }.ordinal
                ItemsScheme.PASSPORT_BIRTHDAY -> ItemsScheme.PASSPORT_BIRTHDAY.ordinal
                ItemsScheme.BIRTHDAY_INFO ->
                    if (!(context.applicationContext as PresentationContextHost).presentationContext.kit.environment.needsAuthenticationForRegistration) {
                        ItemsScheme.BIRTHDAY_INFO
                    } else {
                        ItemsScheme.EMPTY
                    }.ordinal
                ItemsScheme.WARNING ->
                    if (warning != null) {
                        ItemsScheme.WARNING
                    } else {
                        ItemsScheme.EMPTY
                    }.ordinal
                ItemsScheme.BUTTON -> ItemsScheme.BUTTON.ordinal
                ItemsScheme.EMPTY -> ItemsScheme.EMPTY.ordinal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlainCellViewHolder {
            // The `EMPTY` type falls into the `else` branch and gets a plain empty `View`, so
            // hidden rows keep their position without content.
            val contentView = when (viewType) {
                ItemsScheme.TITLE.ordinal ->
                    DistanceAuthenticationCaptionView(parent.context)

                ItemsScheme.PASSPORT_NUMBER.ordinal ->
                    SheetNumericField(parent.context).apply {
                        title = T("Серия и номер")
                        placeholder = T("Введите серию и номер")
                        template = "XX XXXXXXX"
                    }
                ItemsScheme.PASSPORT_EXPIRY.ordinal ->
                    SheetLabelField(parent.context).apply {
                        title = T("Действителен до")
                        textPlaceholder = T("ДД.ММ.ГГГГ")
                    }
                ItemsScheme.EXPIRATION_DAY_PICKER.ordinal ->
                    createSheetDatePicker(parent)
                ItemsScheme.PASSPORT_BIRTHDAY.ordinal ->
                    SheetLabelField(parent.context).apply {
                        title = T("Дата рождения")
                        textPlaceholder = T("ДД.ММ.ГГГГ")
                    }
                ItemsScheme.BIRTHDAY_INFO.ordinal ->
                    AppCompatTextView(parent.context).apply {
                        setGravity(Gravity.START)
                        ellipsize = TextUtils.TruncateAt.END
                        setTextAppearance(android.R.style.TextAppearance_Material_Small)
                        setTextColor(context.textColor(TextColor.SLAVE))
                        setLinkTextColor(context.statusColor())
                    }.apply {
                        setPadding(parent.context.sheetFieldLayoutBoundsInsets)
                    }
                ItemsScheme.WARNING.ordinal ->
                    AppCompatTextView(parent.context).apply {
                        setupSheetWarningAppearance()
                    }
                ItemsScheme.BUTTON.ordinal ->
                    ButtonItemView(parent.context).apply {
                        setupSheetButtonPadding()
                    }
                else ->
                    View(parent.context)
            }

            // Every row fills the width and wraps its content height.
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ).also {
                it.gravity = Gravity.FILL_HORIZONTAL
            }
            contentView.layoutParams = layoutParams

            return PlainCellViewHolder(contentView)
        }

        override fun onBindViewHolder(holder: PlainCellViewHolder, position: Int) {
            // Binding dispatches on position, not view type, so branches for rows that can be
            // hidden repeat the condition from `getItemViewType` before casting the content view.
            // Otherwise the cast would meet the empty placeholder `View`.
            when (val scheme = ItemsScheme.values()[position]) {
                ItemsScheme.TITLE -> {
                    val contentView = holder.contentView as DistanceAuthenticationCaptionView

                    holder.background = BackgroundColor.DEFAULT

                    // The info text is null unless reading is offered, which makes the caption lay
                    // out only the title. The link handler ignores the link target and always
                    // opens reading.
                    contentView.title = T("Укажите данные загранпаспорта")
                    contentView.setInfo(
                        T("Заполните данные вручную или <a href=\"passport_scan\">отсканируйте</a> на пластиковой странице вашего паспорта").toHypertext().takeIf { isPassportDataScanningAvailable }
                    ) {
                        passportReadingHandler?.invoke()
                    }
                }
                ItemsScheme.PASSPORT_NUMBER -> {
                    val contentView = holder.contentView as SheetNumericField

                    holder.background = BackgroundColor.DEFAULT
                    holder.separator = contentView.preferredSeparatorInsets

                    // Each bind replaces the listener, so a recycled field reports only into
                    // `passportNumber`.
                    contentView.numeric = passportNumber
                    contentView.returnKeyStyle = SheetFieldReturnKeyStyle.DONE
                    contentView.numericChangedListener = {
                        passportNumber = contentView.numeric
                        handlePassportDataUpdate()
                    }
                }
                ItemsScheme.PASSPORT_EXPIRY -> {
                    val contentView = holder.contentView as SheetLabelField

                    holder.background = BackgroundColor.DEFAULT
                    holder.indicator = CellIndicator.EXTENDING
                    // While the picker is open, the expiry row's separator has zero insets, so it
                    // joins visually with the picker below.
                    holder.separator =
                        if (isExpirationDayPickerExpanded) {
                            DPInsets()
                        } else {
                            contentView.preferredSeparatorInsets
                        }

                    contentView.text = expiryDate.toPresentation()

                    // A tap toggles the picker and rebinds both the expiry row and the picker row,
                    // whose view type changes between `EXPIRATION_DAY_PICKER` and `EMPTY`.
                    holder.setOnClickHandler {
                        this@PassportView.clearFocus()

                        val updatedViewType = ItemsScheme.EXPIRATION_DAY_PICKER.ordinal
                        isExpirationDayPickerExpanded = !isExpirationDayPickerExpanded
                        notifyItemChanged(ItemsScheme.PASSPORT_EXPIRY.ordinal, Unit)
                        notifyItemChanged(updatedViewType)
                    }
                }
                ItemsScheme.EXPIRATION_DAY_PICKER -> {
                    if (isExpirationDayPickerExpanded) {
                        holder.background = BackgroundColor.HELPER
                        holder.separator = DPInsets()

                        val contentView = holder.contentView as DatePicker

                        // Each date change updates `expiryDate`, writes the new text straight into
                        // the visible expiry field instead of rebinding that row, and then
                        // re-checks the button.
                        contentView.setCurrentDay(expiryDate) {
                            expiryDate = it

                            findViewHolderForAdapterPosition(ItemsScheme.PASSPORT_EXPIRY.ordinal)?.let { fieldHolder ->
                                val fieldView = (fieldHolder as PlainCellViewHolder).contentView as SheetLabelField
                                fieldView.text = expiryDate.toPresentation()
                            }

                            handlePassportDataUpdate()
                        }
                    }
                }
                // The birth date is display only: it has no click handler, and its empty indicator
                // shows that it cannot be opened.
                ItemsScheme.PASSPORT_BIRTHDAY -> {
                    val contentView = holder.contentView as SheetLabelField

                    holder.background = BackgroundColor.DEFAULT
                    holder.indicator = CellIndicator.EMPTY
                    holder.separator = contentView.preferredSeparatorInsets

                    contentView.text = dayOfBirth.toPresentation()
                }
                ItemsScheme.BIRTHDAY_INFO -> {
                    // The note's link is handed to the application's deeplink handling instead of
                    // being opened directly.
                    if (!(context.applicationContext as PresentationContextHost).presentationContext.kit.environment.needsAuthenticationForRegistration) {
                        val contentView = holder.contentView as AppCompatTextView

                        contentView.setHypertext(
                            T("Если дата неверная, <a href=\"https://lk.ixberix.ru/settings/account\">измените её в разделе «Личные документы»</a>").toHypertext(),
                            (contentView.context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling::deeplink
                        )
                    }
                }
                ItemsScheme.WARNING -> {
                    // Nothing is set while the warning is null, which matches the `EMPTY` type
                    // that row has then.
                    warning?.also {
                        (holder.contentView as AppCompatTextView).setSheetWarning(it)
                    }
                }
                ItemsScheme.BUTTON -> {
                    val contentView = holder.contentView as ButtonItemView
                    holder.background = BackgroundColor.DEFAULT
                    contentView.item = buttonItem
                }

                ItemsScheme.EMPTY -> {}
            }
        }
    }

    /**
     * Declaration order fixes the row positions and view types. `EMPTY` serves only as the
     * hidden-row type and is not counted as a row.
     */
    private enum class ItemsScheme {
        TITLE,
        PASSPORT_NUMBER,
        PASSPORT_EXPIRY,
        EXPIRATION_DAY_PICKER,
        PASSPORT_BIRTHDAY,
        BIRTHDAY_INFO,
        WARNING,
        BUTTON,
        EMPTY
    }

    // Clears focus and collapses the date picker when a tap lands outside the editable fields.
    private class RecyclerViewFocusDispatcher(context: Context): RecyclerView.OnItemTouchListener {
        /**
         * Long presses are swallowed and single tap-ups return true, so `onTouchEvent` reports
         * only completed single taps.
         */
        private val gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {}

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }
            }
        )

        /**
         * The listener never intercepts: it returns false every time, so rows still receive the
         * touch. It only clears focus as a side effect.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return gestureDetector.onTouchEvent(e).let { isTapUpEvent ->
                if (isTapUpEvent) {
                    // A tap between rows or on a detached child gives null, which
                    // `handleClearFocusForItem` treats as outside the editable rows.
                    val adapterPosition = rv.findChildViewUnder(e.x, e.y)?.let {
                        rv.layoutManager?.getPosition(it)?.takeIf { position ->
                            position >= 0
                        }
                    }
                    (rv.adapter as Adapter).handleClearFocusForItem(adapterPosition)
                }
                false
            }
        }

        /**
         * Empty, because this listener never intercepts and so is never handed the gesture.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
