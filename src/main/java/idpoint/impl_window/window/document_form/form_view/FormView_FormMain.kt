/*
 * Turns form rows into RecyclerView view types, creates the matching view holders and fills them
 * with data. The FormMainScheme and FormButtonScheme values are first mapped to FormMainCell
 * ordinals. createFormMainItemViewHolder turns those ordinals back into holders. The bind
 * functions then cast each holder to the view they expect and copy values from MutableMain, or
 * from a button item or customer, into it. Edits are written back into the same MutableMain and
 * reported through eventHandler. Callers must pass the same isFormReadyForEditing and
 * isDatePickerExpanded flags to getItemViewType and to bindItemToViewHolder, because the casts
 * assume the holder was made for the type those flags selected.
 */
package idpoint.impl_window.window.document_form.form_view

import android.widget.DatePicker
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorMainInfo
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.form.ButtonItem
import idpoint.impl_window.common.form.item_view.ButtonItemView
import idpoint.impl_window.common.helper.today
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.CellFooterViewHolder
import idpoint.impl_window.common.widget.CellLoadingIndicatorViewHolder
import idpoint.impl_window.common.widget.CellSpaceViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget.setupCellTitleAppearance
import idpoint.impl_window.common.widget.cellTitleSeparatorInsets
import idpoint.impl_window.common.widget_sheet.SheetFieldReturnKeyStyle
import idpoint.impl_window.common.widget_sheet.SheetFieldTextStyle
import idpoint.impl_window.common.widget_sheet.createSheetDatePicker
import idpoint.impl_window.common.widget_sheet.SheetLabelField
import idpoint.impl_window.common.widget_sheet.SheetTextField
import iit.trustx.dp.DPInsets
import iit.trustx.helper.setCurrentDay

/**
 * Returns the FormMainCell ordinal for this row. A row that should not be shown in the current
 * state falls back to EMPTY, so the list keeps the same rows and only swaps their cell kind.
 */
fun FormMainScheme.getItemViewType(
    isFormReadyForEditing: Boolean,
    isDatePickerExpanded: Boolean
): Int
{
    val cell = when (this)
    {
        FormMainScheme.SPACE -> FormMainCell.SPACE
        FormMainScheme.NAME -> FormMainCell.NAME
        FormMainScheme.NUMBER ->
        {
            // The inner when gives null for the state where the row is hidden, and the elvis
            // operator turns that null into EMPTY.
            when (isFormReadyForEditing)
            {
                true -> FormMainCell.INPUT
                else -> null
            }
            ?: FormMainCell.EMPTY
        }
        FormMainScheme.DATE ->
        {
            when (isFormReadyForEditing)
            {
                true -> FormMainCell.LABEL
                else -> null
            }
            ?: FormMainCell.EMPTY
        }
        FormMainScheme.PICKER ->
        {
            // The picker row needs both flags. For example, ready=true and expanded=false gives
            // EMPTY.
            when (isFormReadyForEditing && isDatePickerExpanded)
            {
                true -> FormMainCell.DATE_PICKER
                else -> null
            }
            ?: FormMainCell.EMPTY
        }
        FormMainScheme.LOADING ->
        {
            when (isFormReadyForEditing)
            {
                // This is the reverse of the other rows: the loading row shows only while the form
                // is not ready. Loading and the editable fields therefore never appear together.
                false -> FormMainCell.LOADING
                else -> null
            }
            ?: FormMainCell.EMPTY
        }
    }
    // The ordinal is the view type, so createFormMainItemViewHolder must decode it with the same
    // FormMainCell.entries order.
    return cell.ordinal
}

/**
 * The button section has no state flags, so each scheme value always maps to the same cell.
 */
fun FormButtonScheme.getItemViewType(): Int
{
    val cell = when (this)
    {
        FormButtonScheme.HEADER -> FormMainCell.HEADER
        FormButtonScheme.BUTTON -> FormMainCell.BUTTON
        FormButtonScheme.SPACE -> FormMainCell.SPACE
    }
    return cell.ordinal
}

/**
 * The receiver is a view type produced by the getters in this file. A value outside the entries
 * range, such as entries.size, returns null instead of throwing.
 */
fun Int.createFormMainItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder?
{
    val cell = FormMainCell.entries.getOrNull(this) ?: return null
    return when (cell)
    {
        FormMainCell.ADD ->
        {
            PlainCellViewHolder(FormAddView(parent.context).apply {
                title = T("Добавить")
            })
        }
        FormMainCell.BUTTON -> PlainCellViewHolder(ButtonItemView(parent.context))
        FormMainCell.CONSUMER ->
        {
            // This is the customer row's SheetLabelField, later filled by
            // formBindCustomerItemToViewHolder. It has a disclosure indicator.
            PlainCellViewHolder(SheetLabelField(parent.context)).apply {
                background = BackgroundColor.DEFAULT
                indicator = CellIndicator.DISCLOSURE
            }
        }
        FormMainCell.DATE_PICKER ->
        {
            PlainCellViewHolder(createSheetDatePicker(parent)).apply {
                background = BackgroundColor.DEFAULT
            }
        }
        FormMainCell.EMPTY -> CellEmptyViewHolder(parent.context)
        FormMainCell.HEADER -> FormHeaderViewHolder(parent.context)
        FormMainCell.INFO -> CellFooterViewHolder(parent.context)
        FormMainCell.INPUT ->
        {
            PlainCellViewHolder(SheetTextField(parent.context).apply {
                textStyle = SheetFieldTextStyle.SENTENCES
                returnKeyStyle = SheetFieldReturnKeyStyle.RETURN
                returnEventHandler = { true }
            }).apply {
                background = BackgroundColor.DEFAULT
            }
        }
        FormMainCell.LABEL ->
        {
            PlainCellViewHolder(SheetLabelField(parent.context)).apply {
                background = BackgroundColor.DEFAULT
            }
        }
        FormMainCell.LOADING -> CellLoadingIndicatorViewHolder(parent.context)
        FormMainCell.NAME ->
        {
            PlainCellViewHolder(AppCompatTextView(parent.context).apply {
                setupCellTitleAppearance()
            }).apply {
                background = BackgroundColor.DEFAULT
            }
        }
        FormMainCell.SPACE -> CellSpaceViewHolder(parent.context)
    }
}

/**
 * Each branch casts to the view created for the type that getItemViewType chose with the same
 * flags. A mismatch throws ClassCastException. name is used only by the NAME row; the other rows
 * read and write main.
 */
fun FormMainScheme.bindItemToViewHolder(
    name: String?,
    main: MutableMain,
    holder: RecyclerView.ViewHolder,
    isFormReadyForEditing: Boolean,
    isDatePickerExpanded: Boolean,
    eventHandler: (MutableMain, FormMainEvent) -> Unit
)
{
    when (this)
    {
        // Space and loading holders carry no data.
        FormMainScheme.SPACE,
        FormMainScheme.LOADING -> { }
        FormMainScheme.NAME ->
        {
            with (holder as PlainCellViewHolder) {
                with (contentView as AppCompatTextView) {
                    // The title gets a separator only when editable fields follow it.
                    separator = cellTitleSeparatorInsets.takeIf { isFormReadyForEditing }
                    text = name
                }
            }
        }
        FormMainScheme.NUMBER ->
        {
            // This guard mirrors getItemViewType. When the form is not ready, the holder is the
            // empty one, so casting it would fail.
            if (isFormReadyForEditing)
            {
                with (holder as PlainCellViewHolder) {
                    with (contentView as SheetTextField) {
                        indicator = CellIndicator.PENCIL
                        separator = preferredSeparatorInsets
                        title = T("Номер")
                        placeholder = T("Введите номер документа")
                        text = main.number
                        // The listener stores the text in the shared MutableMain before calling
                        // eventHandler, so the handler sees the new number.
                        textChangedListener = {
                            main.number = it
                            eventHandler(main, FormMainEvent.CHANGED_NAME)
                        }
                    }
                }
            }
        }
        FormMainScheme.DATE ->
        {
            if (isFormReadyForEditing)
            {
                with (holder as PlainCellViewHolder) {
                    with (contentView as SheetLabelField) {
                        indicator = CellIndicator.EXTENDING
                        // A default DPInsets is used while the picker row below is shown;
                        // otherwise there is no separator.
                        separator = when (isDatePickerExpanded)
                        {
                            true -> DPInsets()
                            else -> null
                        }
                        title = T("Дата")
                        textPlaceholder = T("Выберите дату документа")
                        text = main.date?.toPresentation()
                        // A tap only sends the event. The owner must change isDatePickerExpanded
                        // and rebind both the DATE and PICKER rows so their types and separators
                        // match.
                        setOnClickHandler { eventHandler(main, FormMainEvent.NEEDS_EXPAND_DATE_PICKER) }
                    }
                }
            }
        }
        FormMainScheme.PICKER ->
        {
            if (isFormReadyForEditing && isDatePickerExpanded)
            {
                with (holder as PlainCellViewHolder) {
                    with (contentView as DatePicker) {
                        // With no date yet, the picker opens on today. main.date changes only when
                        // the callback fires, not at bind time.
                        setCurrentDay(main.date ?: today()) {
                            main.date = it
                            eventHandler(main, FormMainEvent.CHANGED_DATE)
                        }
                    }
                }
            }
        }
    }
}

/**
 * HEADER and BUTTON resolve to different objects, and the apply block branches on their runtime
 * type. SPACE returns before any cast.
 */
fun FormButtonScheme.bindItemToViewHolder(
    holder: RecyclerView.ViewHolder,
    buttonItem: ButtonItem
)
{
    when (this)
    {
        FormButtonScheme.HEADER -> holder as FormHeaderViewHolder
        FormButtonScheme.BUTTON -> (holder as PlainCellViewHolder).contentView as ButtonItemView
        FormButtonScheme.SPACE -> return
    }
            .apply {
                // The header text is cleared to null and the button view receives buttonItem.
                when (this)
                {
                    is FormHeaderViewHolder -> text = null
                    is ButtonItemView -> item = buttonItem
                }
            }
}

/**
 * These getters expose fixed ordinals for cells that no scheme maps to, or that callers request
 * directly. They stay in step with createFormMainItemViewHolder.
 */
fun getFormCellAddViewType() = FormMainCell.ADD.ordinal

fun getFormCellConsumerViewType() = FormMainCell.CONSUMER.ordinal

fun getFormCellEmptyViewType() = FormMainCell.EMPTY.ordinal

fun getFormCellHeaderViewType() = FormMainCell.HEADER.ordinal

fun getFormCellInfoViewType() = FormMainCell.INFO.ordinal

fun getFormCellLoadingViewType() = FormMainCell.LOADING.ordinal

/**
 * Fills the customer row. The fully loaded customer is preferred, and loadingCustomer is the
 * fallback for both the role title and the name.
 */
fun formBindCustomerItemToViewHolder(
    holder: RecyclerView.ViewHolder,
    customer: EdoContractorFullInfo?,
    loadingCustomer: EdoContractorMainInfo?,
    customerItems: List<FormItem>,
    selectHandler: () -> Unit
)
{
    with (holder as PlainCellViewHolder) {
        with (contentView as SheetLabelField) {
            // The row counts as closing when no customer items follow it; otherwise
            // isItemClosing(-1) on customerItems decides. A closing row gets no separator.
            val isClosingCell = when (customerItems.isEmpty())
            {
                true -> true
                else -> customerItems.isItemClosing(-1)
            }
            separator = preferredSeparatorInsets.takeUnless { isClosingCell }
            textPlaceholder = T("Выберите контрагента")
            // Example: if customer is null and loadingCustomer has a role, that role's readable
            // title is used. If neither has a role, the fixed default title applies.
            val title = (customer?.role ?: loadingCustomer?.role)?.readableDescription?.title
                    ?: T("Покупатель")
            this.title = title
            text = customer?.name ?: loadingCustomer?.name
        }
        // The click handler is set on the holder, not on the label field.
        setOnClickHandler(selectHandler)
    }
}
