/*
 * Sorts the rows of a product form into RecyclerView view types, builds a holder for each type,
 * and binds product or price data into those holders. Each FormProductScheme or FormPriceScheme
 * row becomes a view type by adding FORM_PRODUCT_CELL_BASE to a FormProductCell ordinal.
 * createFormProductItemViewHolder subtracts the base again to choose which cell to build. The bind
 * functions then cast the holder to the class built for that type, so a row must be bound with the
 * same scheme value that produced its view type. Edits are written straight into the
 * MutableProduct and reported through productEventHandler.
 */
package idpoint.impl_window.window.document_form.form_view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.widget.CellEmptyViewHolder
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget_sheet.SheetFieldReturnKeyStyle
import idpoint.impl_window.common.widget_sheet.SheetFieldTextStyle
import idpoint.impl_window.common.widget_sheet.SheetInputField
import idpoint.impl_window.common.widget_sheet.SheetLabelField
import iit.trustx.helper.toCurrencyCents
import iit.trustx.helper.toCurrencyString
import iit.trustx.helper.toDecimalOrNull
import iit.trustx.helper.toDecimalString

// Offset added to FormProductCell ordinals to form the item view types
private const val FORM_PRODUCT_CELL_BASE = 300

/**
 * Several rows share one cell kind: EXCISE, TAX_RATE and TOTAL_PRICE all map to EMPTY. For
 * example, NAME gives 300 plus INPUT_TEXT.ordinal.
 */
internal fun FormProductScheme.getItemViewType() = FORM_PRODUCT_CELL_BASE + when (this) {
    FormProductScheme.NAME -> FormProductCell.INPUT_TEXT.ordinal
    FormProductScheme.PRICE -> FormProductCell.INPUT_MONEY.ordinal
    FormProductScheme.NUMBER -> FormProductCell.INPUT_NUMBER.ordinal
    FormProductScheme.UNIT -> FormProductCell.LABEL_WITH_SELECT.ordinal
    FormProductScheme.EXCISE -> FormProductCell.EMPTY.ordinal
    FormProductScheme.TOTAL_PRICE_WITHOUT_TAX -> FormProductCell.LABEL.ordinal
    FormProductScheme.TAX_RATE -> FormProductCell.EMPTY.ordinal
    FormProductScheme.TOTAL_PRICE -> FormProductCell.EMPTY.ordinal
    FormProductScheme.DELETE -> FormProductCell.DELETE.ordinal
}

/**
 * Both rows use the same mapping as the product rows of the same name, so they get identical view
 * types and their holders can be recycled across product and price rows.
 */
internal fun FormPriceScheme.getItemViewType() = FORM_PRODUCT_CELL_BASE + when (this) {
    FormPriceScheme.TOTAL_PRICE_WITHOUT_TAX -> FormProductCell.LABEL.ordinal
    FormPriceScheme.TOTAL_PRICE -> FormProductCell.EMPTY.ordinal
}

/**
 * The receiver is the view type. Each candidate is compared against an ordinal rather than used to
 * index the enum, so an unknown value does not throw: any offset matching no FormProductCell
 * returns null.
 */
internal fun Int.createFormProductItemViewHolder(context: Context): RecyclerView.ViewHolder? {
    val cellViewType = this - FORM_PRODUCT_CELL_BASE
    return when {
        // Only the title is set here; the delete action is attached later, in
        // bindProductToViewHolder.
        cellViewType == FormProductCell.DELETE.ordinal -> PlainCellViewHolder(
            FormDeleteView(context).apply {
                title = T("Удалить")
            }
        )
        // The three input cells differ only in textStyle: CURRENCY, DECIMAL or SENTENCES. All
        // three get the default background and the pencil indicator.
        cellViewType == FormProductCell.INPUT_MONEY.ordinal -> PlainCellViewHolder(
            SheetInputField(context).apply {
                textStyle = SheetFieldTextStyle.CURRENCY
                returnKeyStyle = SheetFieldReturnKeyStyle.RETURN
            }
        ).apply {
            background = BackgroundColor.DEFAULT
            indicator = CellIndicator.PENCIL
        }
        cellViewType == FormProductCell.INPUT_NUMBER.ordinal -> PlainCellViewHolder(
            SheetInputField(context).apply {
                textStyle = SheetFieldTextStyle.DECIMAL
                returnKeyStyle = SheetFieldReturnKeyStyle.RETURN
            }
        ).apply {
            background = BackgroundColor.DEFAULT
            indicator = CellIndicator.PENCIL
        }
        cellViewType == FormProductCell.INPUT_TEXT.ordinal -> PlainCellViewHolder(
            SheetInputField(context).apply {
                textStyle = SheetFieldTextStyle.SENTENCES
                returnKeyStyle = SheetFieldReturnKeyStyle.RETURN
            }
        ).apply {
            background = BackgroundColor.DEFAULT
            indicator = CellIndicator.PENCIL
        }
        cellViewType == FormProductCell.LABEL.ordinal -> PlainCellViewHolder(
            SheetLabelField(context)
        ).apply {
            background = BackgroundColor.DEFAULT
        }
        cellViewType == FormProductCell.LABEL_WITH_SELECT.ordinal -> PlainCellViewHolder(
            SheetLabelField(context)
        ).apply {
            background = BackgroundColor.DEFAULT
            indicator = CellIndicator.DISCLOSURE
        }
        // EMPTY rows get a CellEmptyViewHolder rather than a PlainCellViewHolder. That is why
        // their schemes bind to Unit and never reach the casts below.
        cellViewType == FormProductCell.EMPTY.ordinal -> CellEmptyViewHolder(
            context
        )

        else -> null
    }
}

/**
 * The casts are unchecked, so a holder built for a different view type throws ClassCastException.
 * Listeners and handlers are reassigned on every bind, so a recycled holder reports events for the
 * product it was last bound to.
 */
internal fun FormProductScheme.bindProductToViewHolder(
    product: MutableProduct,
    holder: RecyclerView.ViewHolder,
    productEventHandler: (MutableProduct, FormProductEvent) -> Unit,
) {
    when (this) {
        FormProductScheme.NAME -> {
            // The cell separator takes its insets from the field's preferredSeparatorInsets.
            val cell = holder as PlainCellViewHolder
            val cellView = cell.contentView as SheetInputField
            with(cell) {
                separator = cellView.preferredSeparatorInsets
            }

            with(cellView) {
                title = T("Наименование работ (услуг)")
                placeholder = T("Введите название")
                text = product.name
                textChangedListener = { s: String? ->
                    product.name = s
                    productEventHandler(product, FormProductEvent.CHANGED)
                }
            }
        }
        FormProductScheme.PRICE -> {
            val cell = holder as PlainCellViewHolder
            val cellView = cell.contentView as SheetInputField
            with(cell) {
                separator = cellView.preferredSeparatorInsets
            }
            cellView.title = T("Цена")
            cellView.placeholder = T("Введите цену")
            // The price is converted to text for display, and edited text is converted back with
            // toCurrencyCents.
            cellView.text = product.price?.toCurrencyString()
            // Price and count edits report CHANGED_WITH_PRICE_UPDATE, while name edits report
            // plain CHANGED.
            cellView.textChangedListener = { s: String? ->
                product.price = s?.toCurrencyCents()
                productEventHandler(product, FormProductEvent.CHANGED_WITH_PRICE_UPDATE)
            }
        }
        FormProductScheme.NUMBER -> {
            val cell = holder as PlainCellViewHolder
            val cellView = cell.contentView as SheetInputField
            with(cell) {
                separator = cellView.preferredSeparatorInsets
            }

            with(cellView) {
                title = T("Кол-во")
                placeholder = T("Введите кол-во")
                text = product.count?.toDecimalString()
                textChangedListener = { s: String? ->
                    product.count = s?.toDecimalOrNull()
                    productEventHandler(product, FormProductEvent.CHANGED_WITH_PRICE_UPDATE)
                }
            }
        }
        // The unit is not edited in the cell itself. A tap asks the handler to pick a unit, and
        // the new name only appears after the row is bound again.
        FormProductScheme.UNIT -> {
            val cell = holder as PlainCellViewHolder
            val cellView = cell.contentView as SheetLabelField
            with(cell) {
                separator = cellView.preferredSeparatorInsets
            }

            with(cellView) {
                title = T("Ед. измерения")
                textPlaceholder = T("Выберите ед. измерения")
                text = product.unit?.name
            }

            // The click handler is set on the cell, not on the label field, so the whole row
            // responds to a tap.
            cell.setOnClickHandler {
                productEventHandler(product, FormProductEvent.NEEDS_SELECT_PRODUCT_UNIT)
            }
        }
        // These rows use CellEmptyViewHolder and have nothing to bind.
        FormProductScheme.EXCISE,
        FormProductScheme.TAX_RATE,
        FormProductScheme.TOTAL_PRICE -> Unit
        // This row is read-only: no listener is set and the separator is removed. It only shows
        // product.totalPriceWithoutTax.
        FormProductScheme.TOTAL_PRICE_WITHOUT_TAX -> {
            val cell = holder as PlainCellViewHolder
            val cellView = cell.contentView as SheetLabelField
            with(cell) {
                separator = null
            }

            with(cellView) {
                title = T("Сумма")
                textPlaceholder = T("Общая сумма")
                text = product.totalPriceWithoutTax?.toCurrencyString()
            }
        }
        // This cell binds no text and only receives a fresh deleteHandler for the current product.
        FormProductScheme.DELETE -> {
            val cell = holder as PlainCellViewHolder
            val cellView = cell.contentView as FormDeleteView
            cellView.deleteHandler = {
                productEventHandler(product, FormProductEvent.DELETE_PRODUCT)
            }
        }
    }
}

/**
 * Mirrors the product row of the same name but reads from a MutablePrice. It takes no event
 * handler because neither row is editable.
 */
internal fun FormPriceScheme.bindPriceToViewHolder(
    price: MutablePrice,
    holder: RecyclerView.ViewHolder,
) {
    when (this) {
        FormPriceScheme.TOTAL_PRICE_WITHOUT_TAX -> {
            val cell = holder as PlainCellViewHolder
            val cellView = cell.contentView as SheetLabelField
            with(cell) {
                separator = null
            }

            with(cellView) {
                title = T("Сумма")
                textPlaceholder = T("Общая сумма")
                text = price.totalPriceWithoutTax?.toCurrencyString()
            }
        }
        // TOTAL_PRICE maps to an EMPTY cell, so there is nothing to bind.
        FormPriceScheme.TOTAL_PRICE -> Unit
    }
}
