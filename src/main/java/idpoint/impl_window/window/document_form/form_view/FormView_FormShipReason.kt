/*
 * Maps each row of the ship reason section to a RecyclerView view type, builds the matching holder
 * from that type, and binds a shared MutableShipReason into it. getItemViewType gives 200 plus the
 * ordinal of a FormShipReasonCell, and uses EMPTY for rows that are hidden while the reason is
 * switched off or the date picker is collapsed. createFormShipReasonViewHolder undoes that offset
 * to pick a view. bindViewHolder casts the holder back to the view it expects and writes each edit
 * into the MutableShipReason before reporting a FormShipReasonEvent. The enabled and expanded
 * flags given to getItemViewType and to bindViewHolder must match, because bind skips exactly the
 * rows that were mapped to EMPTY and casts every other holder without checking.
 */
package idpoint.impl_window.window.document_form.form_view

import android.view.ViewGroup
import android.widget.DatePicker

import androidx.recyclerview.widget.RecyclerView

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.today
import idpoint.impl_window.common.presentation.toPresentation
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget_sheet.SheetFieldReturnKeyStyle
import idpoint.impl_window.common.widget_sheet.SheetFieldTextStyle
import idpoint.impl_window.common.widget_sheet.createSheetDatePicker
import idpoint.impl_window.common.widget_sheet.SheetLabelField
import idpoint.impl_window.common.widget_sheet.SheetTextField

import iit.trustx.dp.DPInsets
import iit.trustx.helper.setCurrentDay

// View types of ship reason cells are this base plus the cell's ordinal.
private const val FORM_SHIP_REASON_CELL_BASE = 200

/**
 * A row yields null, and so EMPTY, when its condition fails. For example, DATE_PICKER with
 * shipReasonEnabled true and isDatePickerExpanded false gives 200 +
 * FormShipReasonCell.EMPTY.ordinal. TITLE is the only row that never becomes EMPTY.
 */
internal fun FormShipReasonScheme.getItemViewType(shipReasonEnabled: Boolean, isDatePickerExpanded: Boolean): Int {
    return FORM_SHIP_REASON_CELL_BASE + (when (this) {
        FormShipReasonScheme.TITLE -> FormShipReasonCell.TITLE
        // NAME, NUMBER, INFO and IDENTIFIER all share the INPUT type, so a recycled text field may
        // come back under a different row. bindViewHolder therefore resets its title, placeholder,
        // text and listener on every bind.
        FormShipReasonScheme.NAME -> if (shipReasonEnabled) FormShipReasonCell.INPUT else null
        FormShipReasonScheme.NUMBER -> if (shipReasonEnabled) FormShipReasonCell.INPUT else null
        FormShipReasonScheme.DATE -> if (shipReasonEnabled) FormShipReasonCell.DATE_LABEL else null
        FormShipReasonScheme.DATE_PICKER -> if (shipReasonEnabled && isDatePickerExpanded) FormShipReasonCell.DATE_PICKER else null
        FormShipReasonScheme.INFO -> if (shipReasonEnabled) FormShipReasonCell.INPUT else null
        FormShipReasonScheme.IDENTIFIER -> if (shipReasonEnabled) FormShipReasonCell.INPUT else null
    } ?: FormShipReasonCell.EMPTY).ordinal
}

/**
 * Inverse of getItemViewType. It returns null for any number that does not fall on one of the
 * FormShipReasonCell ordinals above the 200 base.
 */
internal fun Int.createFormShipReasonViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
    val type = this - FORM_SHIP_REASON_CELL_BASE
    return when {
        type == FormShipReasonCell.EMPTY.ordinal -> {
            CellEmptyViewHolder(parent.context)
        }
        type == FormShipReasonCell.TITLE.ordinal -> {
            FormTitleView(parent.context).run {
                // Only the switch's availability is fixed here. Its on/off state and change
                // handler are set in bindViewHolder.
                isSwitchAvailable = true
                title = T("Основание отгрузки")
                PlainCellViewHolder(this)
            }
        }
        type == FormShipReasonCell.INPUT.ordinal -> {
            SheetTextField(parent.context).run {
                textStyle = SheetFieldTextStyle.SENTENCES
                returnKeyStyle = SheetFieldReturnKeyStyle.RETURN
                returnEventHandler = { true }
                PlainCellViewHolder(this).apply {
                    background = BackgroundColor.DEFAULT
                    indicator = CellIndicator.PENCIL
                }
            }
        }
        // The date row is a label and not a text field, so the user does not type a date. Tapping
        // it raises NEEDS_EXPAND_DATE_PICKER in bindViewHolder.
        type == FormShipReasonCell.DATE_LABEL.ordinal -> {
            SheetLabelField(parent.context).run {
                PlainCellViewHolder(this).apply {
                    background = BackgroundColor.DEFAULT
                    indicator = CellIndicator.EXTENDING
                }
            }
        }
        type == FormShipReasonCell.DATE_PICKER.ordinal -> {
            createSheetDatePicker(parent).run {
                PlainCellViewHolder(this).apply {
                    background = BackgroundColor.DEFAULT
                }
            }
        }
        else -> null
    }
}

/**
 * Precondition: holder must come from createFormShipReasonViewHolder for the type this scheme got
 * with the same flags. A mismatch fails at the unchecked casts. Rows whose condition fails are
 * left untouched.
 */
internal fun FormShipReasonScheme.bindViewHolder(
    shipReason: MutableShipReason,
    holder: RecyclerView.ViewHolder,
    isDatePickerExpanded: Boolean,
    shipReasonEventHandler: (MutableShipReason, FormShipReasonEvent) -> Unit
) {
    when (this) {
        FormShipReasonScheme.TITLE -> {
            (holder as PlainCellViewHolder).contentView.let {
                (it as FormTitleView).run {
                    isSwitchEnabled = shipReason.isEnabled
                    // isEnabled is written before the handler runs, so the handler already sees
                    // the new state when it decides which rows to show.
                    isEnabledChangeHandler = {
                        shipReason.isEnabled = it
                        shipReasonEventHandler(shipReason, FormShipReasonEvent.ENABLED_SWITCH)
                    }
                }
            }
        }
        FormShipReasonScheme.NAME -> if (shipReason.isEnabled) {
            with(holder as PlainCellViewHolder) {
                with(contentView as SheetTextField) {
                    separator = preferredSeparatorInsets
                    title = T("Наименование (обязательно)")
                    placeholder = T("Введите наименование")
                    text = shipReason.name
                    textChangedListener = {
                        shipReason.name = it
                        shipReasonEventHandler(shipReason, FormShipReasonEvent.CHANGED)
                    }
                }
            }
        }
        FormShipReasonScheme.NUMBER -> if (shipReason.isEnabled) {
            with(holder as PlainCellViewHolder) {
                with(contentView as SheetTextField) {
                    separator = preferredSeparatorInsets
                    title = T("Номер")
                    placeholder = T("Введите номер")
                    text = shipReason.number
                    textChangedListener = {
                        shipReason.number = it
                        shipReasonEventHandler(shipReason, FormShipReasonEvent.CHANGED)
                    }
                }
            }
        }
        FormShipReasonScheme.DATE -> if (shipReason.isEnabled) {
            with(holder as PlainCellViewHolder) {
                with(contentView as SheetLabelField) {
                    // While the picker is open below it, the label uses a default-constructed
                    // DPInsets instead of the preferred insets. The picker row does the same at
                    // its holder level.
                    separator = if (isDatePickerExpanded) DPInsets() else preferredSeparatorInsets
                    title = T("Дата")
                    textPlaceholder = T("Выберите дату")
                    // Null while no date has been chosen, in which case the label has only
                    // textPlaceholder to show.
                    text = shipReason.date?.toPresentation()
                    setOnClickHandler {
                        // The click only reports the request; this code does not change
                        // isDatePickerExpanded. The section changes only when the caller rebinds
                        // with a new value.
                        shipReasonEventHandler(shipReason, FormShipReasonEvent.NEEDS_EXPAND_DATE_PICKER)
                    }
                }
            }
        }
        FormShipReasonScheme.DATE_PICKER -> if (shipReason.isEnabled && isDatePickerExpanded) {
            with(holder as PlainCellViewHolder) {
                separator = DPInsets()
                (contentView as DatePicker).run {
                    // With no stored date the picker shows today(), but that date is not assigned
                    // to shipReason here. Only the callback writes shipReason.date and then sends
                    // CHANGED_DATE.
                    setCurrentDay(shipReason.date ?: today()) {
                        shipReason.date = it
                        shipReasonEventHandler(shipReason, FormShipReasonEvent.CHANGED_DATE)
                    }
                }
            }
        }
        FormShipReasonScheme.INFO -> if (shipReason.isEnabled) {
            with(holder as PlainCellViewHolder) {
                with(contentView as SheetTextField) {
                    separator = preferredSeparatorInsets
                    title = T("Дополнительная информация")
                    placeholder = T("Укажите дополнительную информацию")
                    text = shipReason.info
                    textChangedListener = {
                        shipReason.info = it
                        shipReasonEventHandler(shipReason, FormShipReasonEvent.CHANGED)
                    }
                }
            }
        }
        FormShipReasonScheme.IDENTIFIER -> if (shipReason.isEnabled) {
            with(holder as PlainCellViewHolder) {
                with(contentView as SheetTextField) {
                    separator = preferredSeparatorInsets
                    title = T("Идентификатор")
                    placeholder = T("Введите идентификатор")
                    text = shipReason.identifier
                    textChangedListener = {
                        shipReason.identifier = it
                        shipReasonEventHandler(shipReason, FormShipReasonEvent.CHANGED)
                    }
                }
            }
        }
    }
}
