/*
 * Turns a contractor's details into a flat list of form rows and renders those rows in a
 * RecyclerView. The two builders emit rows in a fixed order: identity fields, then a Region row
 * and an Address row that share one MutableAddress, then optional bank and contact groups, each
 * headed by a Title row. For the adapter, getItemViewType maps a row to a view-type int,
 * createFormItemViewHolder maps that int back to a holder, and bindViewHolder fills the holder.
 * The same row must drive both the type and the bind. isItemClosing decides which rows drop their
 * separator.
 */
package idpoint.impl_window.window.document_form.form_view

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoFormBank
import idpoint.domain.edo.EdoFormContact
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.readableDescription
import idpoint.impl_window.common.widget.PlainCellViewHolder
import idpoint.impl_window.common.widget_sheet.SheetLabelField

// View types of form items start at this offset, followed by FormItemCell ordinals
private const val FORM_ITEM_CELL_BASE = 100

/**
 * Returns the positions of the Address and Region rows, which both display the shared
 * MutableAddress. For example, a seller list without an INN gives [1, 2].
 */
fun List<FormItem>.getAddressRelatedFieldIndexes(): List<Int> {
    return mapIndexedNotNull { index, formItem ->
        if ((formItem is FormItem.Address) || (formItem is FormItem.Region)) {
            index
        } else {
            null
        }
    }
}

/**
 * Region and Address receive the same address instance, so a change made through either row's
 * click handler is visible to both rows on the next bind.
 */
fun EdoContractorFullInfo.toFormSellerItems(address: MutableAddress): List<FormItem> = buildList {
    add(
        FormItem.Field(
            title = role.readableDescription.title,
            hint  = T("Имя продавца"),
            value = name,
        )
    )
    inn?.let {
        add(
            FormItem.Field(
                title = T("ИНН"),
                hint  = T("ИНН"),
                value = it,
            )
        )
    }
    add(FormItem.Region(address))
    add(FormItem.Address(address))
    // The section title is added only when toItems returns non-null, meaning at least one bank
    // field is present, so an empty group never gets a header.
    bank?.toItems()?.let {
        add(FormItem.Title(T("Банковские реквизиты")))
        addAll(it)
    }
    contact?.toItems()?.let {
        add(FormItem.Title(T("Контакты")))
        addAll(it)
    }
}

/**
 * Unlike the seller list, this one has no name row and adds KPP. Even when every optional field is
 * null, the result still holds the two address rows, so it is never empty.
 */
fun EdoContractorFullInfo.toFormCustomerItems(address: MutableAddress): List<FormItem> = buildList {
    inn?.let {
        add(
            FormItem.Field(
                title = T("ИНН"),
                hint  = T("ИНН"),
                value = it,
            )
        )
    }
    kpp?.let {
        add(
            FormItem.Field(
                title = T("КПП"),
                hint  = T("КПП"),
                value = it,
            )
        )
    }
    add(FormItem.Region(address))
    add(FormItem.Address(address))
    bank?.toItems()?.let {
        add(FormItem.Title(T("Банковские реквизиты")))
        addAll(it)
    }
    contact?.toItems()?.let {
        add(FormItem.Title(T("Контакты")))
        addAll(it)
    }
}

private fun EdoFormBank.toItems(): List<FormItem>? {
    val bankItems = buildList {
        name?.let {
            add(
                FormItem.Field(
                    title = T("Наименование банка"),
                    hint  = T("Наименование банка"),
                    value = it,
                )
            )
        }
        bik?.let {
            add(
                FormItem.Field(
                    title = T("БИК"),
                    hint  = T("БИК"),
                    value = it,
                )
            )
        }
        cs?.let {
            add(
                FormItem.Field(
                    title = T("Кор. счет банка"),
                    hint  = T("Кор. счет банка"),
                    value = it,
                )
            )
        }
        rs?.let {
            add(
                FormItem.Field(
                    title = T("Номер банковского счета"),
                    hint  = T("Номер банковского счета"),
                    value = it,
                )
            )
        }
    }
    // Returning null for an empty list lets callers skip both the header and the group with a
    // single ?.let.
    return bankItems.ifEmpty { null }
}

private fun EdoFormContact.toItems(): List<FormItem>? {
    val contactItems = buildList {
        phone?.let {
            add(FormItem.Field(
                title = T("Телефон"),
                hint  = T("Телефон"),
                value = it,
            ))
        }
        email?.let {
            add(FormItem.Field(
                title = T("E-mail"),
                hint  = T("E-mail"),
                value = it,
            ))
        }
    }
    return contactItems.ifEmpty { null }
}

/**
 * Region shares the ADDRESS cell because both rows use the same tappable label field. Offsetting
 * by the base turns ordinal 1 into view type 101.
 */
fun FormItem.getItemViewType(): Int {
    val cell = when (this) {
        is FormItem.Address -> FormItemCell.ADDRESS
        is FormItem.Field -> FormItemCell.FIELD
        is FormItem.Region -> FormItemCell.ADDRESS
        is FormItem.Title -> FormItemCell.TITLE
    }
    return cell.ordinal + FORM_ITEM_CELL_BASE
}

fun Int.createFormItemViewHolder(context: Context): RecyclerView.ViewHolder? {

    // Subtracting the base reverses getItemViewType. A type outside the enum's range makes
    // getOrNull yield null, and the function then returns null instead of throwing.
    return when (FormItemCell.entries.getOrNull(this - FORM_ITEM_CELL_BASE) ?: return null) {

        FormItemCell.ADDRESS -> {
            PlainCellViewHolder(
                contentView = SheetLabelField(context),
            ).also { holder ->
                holder.background = BackgroundColor.DEFAULT
                // ADDRESS holders serve both Address and Region rows, and only these holders get
                // the disclosure indicator.
                holder.indicator = CellIndicator.DISCLOSURE
            }
        }

        FormItemCell.FIELD -> {
            PlainCellViewHolder(
                contentView = SheetLabelField(context),
            ).also { holder ->
                holder.background = BackgroundColor.DEFAULT
            }
        }

        FormItemCell.TITLE -> {
            PlainCellViewHolder(
                contentView = FormTitleView(context),
            )
        }
    }
}

/**
 * The casts assume the holder was created from this row's own view type; any mismatch throws
 * ClassCastException. When isClosing is true, the row's separator is removed.
 */
fun FormItem.bindViewHolder(
    holder: RecyclerView.ViewHolder,
    isClosing: Boolean,
    eventHandler: (FormItemEvent, MutableAddress) -> Unit,
) {
    when (this) {

        is FormItem.Address -> {
            (holder as PlainCellViewHolder).apply {
                val cell = contentView as SheetLabelField

                separator = if (isClosing) null else cell.preferredSeparatorInsets

                cell.title = T("Адрес")
                cell.textPlaceholder = T("Укажите адрес")
                // The text is recomputed from the mutable address on every bind, so rebinding
                // after an edit shows the new value.
                cell.text = this@bindViewHolder.address.toPresentation()

                // The handler receives this row's address instance, the same object the Region row
                // reads.
                setOnClickHandler {
                    eventHandler(FormItemEvent.NEEDS_EDIT_ADDRESS, this@bindViewHolder.address)
                }
            }
        }

        is FormItem.Field -> {
            (holder as PlainCellViewHolder).apply {
                val cell = contentView as SheetLabelField

                separator = if (isClosing) null else cell.preferredSeparatorInsets

                cell.title = this@bindViewHolder.title
                cell.textPlaceholder = this@bindViewHolder.hint
                cell.text = this@bindViewHolder.value
            }
        }

        is FormItem.Region -> {
            (holder as PlainCellViewHolder).apply {
                val cell = contentView as SheetLabelField

                separator = if (isClosing) null else cell.preferredSeparatorInsets

                cell.title = T("Регион")
                cell.textPlaceholder = T("Выберите регион")
                // Shows the region's name and falls back to its code when the name is null. With
                // no region selected, the text is null.
                cell.text = this@bindViewHolder.address.region?.let {
                    it.name ?: it.code
                }

                setOnClickHandler {
                    eventHandler(FormItemEvent.NEEDS_SELECT_REGION, this@bindViewHolder.address)
                }
            }
        }

        is FormItem.Title -> {
            (holder as PlainCellViewHolder).apply {
                val cell = contentView as FormTitleView
                cell.title = this@bindViewHolder.title
            }
        }
    }
}

/**
 * A row closes its group when it is the last row or when a Title follows it. For [Field, Region,
 * Address, Title, Field], index 2 and index 4 give true and index 1 gives false. Any index past
 * the end also yields true.
 */
fun List<FormItem>.isItemClosing(index: Int): Boolean {
    return if (index >= size - 1) {
        true
    } else if (get(index + 1) is FormItem.Title) {
        true
    } else {
        false
    }
}
